/*
 * Binds fifteen children of a form layout, plus its LinearLayout root, into one holder of public
 * final view references. Unlike the ConstraintLayout-rooted holders beside it, this one casts the
 * root to LinearLayout, so bind fails with ClassCastException if the inflated root is any other
 * class. bind fetches the children in a fixed order, one nested null check per view, and reaches
 * the constructor only after all fifteen are found. A missing view ends in a NullPointerException
 * naming the resource id that was being looked up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import ru.valledex.lkkcomu.utils.MoneyEditText;

import app.base.ViewIds;

public final class MoneyFormBinding {

    /**
     * The tree bind searched, narrowed to LinearLayout. After a successful bind, contentLayout is
     * always a different view, because a LinearLayout root matching that id would fail the
     * ConstraintLayout cast.
     */
    public final LinearLayout rootView;
    public final TextView labelText;
    public final TextView hintText;
    public final Button confirmButton;
    public final TextView errorText;
    public final ImageView iconView;
    public final ConstraintLayout contentLayout;
    /**
     * Three SwitchCompat fields are filled from three separate ids; bind checks them in the order
     * enable, notify, auto.
     */
    public final SwitchCompat enableSwitch;
    public final SwitchCompat notifySwitch;
    public final SwitchCompat autoSwitch;
    public final Toolbar toolbar;
    public final TextView valueLabel;
    public final ImageView clearIcon;
    public final MoneyEditText amountInput;
    public final TextView currencyText;
    public final TextInputLayout amountLayout;

    /**
     * Sixteen references are stored exactly as passed, with no null checks; only bind ensures
     * every one is non-null.
     */
    public MoneyFormBinding(LinearLayout rootView, TextView labelText, TextView hintText,
            Button confirmButton, TextView errorText, ImageView iconView,
            ConstraintLayout contentLayout, SwitchCompat enableSwitch, SwitchCompat notifySwitch,
            SwitchCompat autoSwitch, Toolbar toolbar, TextView valueLabel, ImageView clearIcon,
            MoneyEditText amountInput, TextView currencyText, TextInputLayout amountLayout) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.hintText = hintText;
        this.confirmButton = confirmButton;
        this.errorText = errorText;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.enableSwitch = enableSwitch;
        this.notifySwitch = notifySwitch;
        this.autoSwitch = autoSwitch;
        this.toolbar = toolbar;
        this.valueLabel = valueLabel;
        this.clearIcon = clearIcon;
        this.amountInput = amountInput;
        this.currencyText = currencyText;
        this.amountLayout = amountLayout;
    }

    /**
     * Each step calls findViewById on rootView, which searches the root and its descendants and
     * returns the first view with that id, then casts it to the field's class. The id local is
     * updated before each search, so it still identifies the failing view when control falls
     * through to the throw.
     */
    public static MoneyFormBinding bind(View rootView) {
        int id = ViewIds.moneyFormLabelText;
        TextView labelText = (TextView) rootView.findViewById(id);
        if (labelText != null) {
            id = ViewIds.moneyFormHintText;
            TextView hintText = (TextView) rootView.findViewById(id);
            if (hintText != null) {
                id = ViewIds.moneyFormConfirmButton;
                Button confirmButton = (Button) rootView.findViewById(id);
                if (confirmButton != null) {
                    id = ViewIds.moneyFormErrorText;
                    TextView errorText = (TextView) rootView.findViewById(id);
                    if (errorText != null) {
                        id = ViewIds.moneyFormIcon;
                        ImageView iconView = (ImageView) rootView.findViewById(id);
                        if (iconView != null) {
                            id = ViewIds.moneyFormContentLayout;
                            ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
                            if (contentLayout != null) {
                                id = ViewIds.moneyFormEnableSwitch;
                                SwitchCompat enableSwitch = (SwitchCompat) rootView.findViewById(id);
                                if (enableSwitch != null) {
                                    id = ViewIds.moneyFormNotifySwitch;
                                    SwitchCompat notifySwitch = (SwitchCompat) rootView.findViewById(id);
                                    if (notifySwitch != null) {
                                        id = ViewIds.moneyFormAutoSwitch;
                                        SwitchCompat autoSwitch = (SwitchCompat) rootView.findViewById(id);
                                        if (autoSwitch != null) {
                                            id = ViewIds.moneyFormToolbar;
                                            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
                                            if (toolbar != null) {
                                                id = ViewIds.moneyFormValueLabel;
                                                TextView valueLabel = (TextView) rootView.findViewById(id);
                                                if (valueLabel != null) {
                                                    id = ViewIds.moneyFormClearIcon;
                                                    ImageView clearIcon = (ImageView) rootView.findViewById(id);
                                                    if (clearIcon != null) {
                                                        id = ViewIds.moneyFormAmountInput;
                                                        // The view under this id must be a MoneyEditText or
                                                        // a subclass; any other class makes this cast throw
                                                        // ClassCastException, which leaves bind instead of
                                                        // the missing-view error.
                                                        MoneyEditText amountInput = (MoneyEditText) rootView.findViewById(id);
                                                        if (amountInput != null) {
                                                            id = ViewIds.moneyFormCurrencyText;
                                                            TextView currencyText = (TextView) rootView.findViewById(id);
                                                            if (currencyText != null) {
                                                                id = ViewIds.moneyFormAmountLayout;
                                                                TextInputLayout amountLayout = (TextInputLayout) rootView.findViewById(id);
                                                                if (amountLayout != null) {
                                                                    // The LinearLayout cast runs only here, after all
                                                                    // fifteen lookups succeeded, so a root of another
                                                                    // class is reported only once the children are
                                                                    // complete.
                                                                    return new MoneyFormBinding((LinearLayout) rootView,
                                                                            labelText, hintText, confirmButton, errorText,
                                                                            iconView, contentLayout, enableSwitch,
                                                                            notifySwitch, autoSwitch, toolbar, valueLabel,
                                                                            clearIcon, amountInput, currencyText, amountLayout);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first twelve views are found but the MoneyEditText lookup returns null,
        // id equals ViewIds.moneyFormAmountInput, currencyText and amountLayout are never
        // searched, and the message is the fixed prefix plus that id's resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
