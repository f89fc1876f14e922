/*
 * Collects the power-supply info screen's toolbar and two buttons in bind and hands them to a
 * private constructor, so the fields are fixed once the binding exists.
 */
package app.energy.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.energy.client.R;

/**
 * Binding for power_supply_info: the toolbar and the two action buttons.
 */
public final class PowerSupplyInfoBinding {

    /**
     * Cast from the view given to bind; another root class throws ClassCastException there.
     */
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final Button cancelButton;
    public final Button confirmButton;

    private PowerSupplyInfoBinding(LinearLayout rootView, Toolbar toolbar, Button cancelButton, Button confirmButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    /**
     * Each call repeats the lookups; an absent id leaves that field null.
     */
    public static PowerSupplyInfoBinding bind(View rootView) {
        return new PowerSupplyInfoBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.powerSupplyInfoToolbar),
                rootView.findViewById(R.id.powerSupplyInfoCancelButton),
                rootView.findViewById(R.id.powerSupplyInfoConfirmButton));
    }
}
