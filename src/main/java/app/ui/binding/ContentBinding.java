/*
 * Binds the views of fragment_passport: bind casts the root to LinearLayout, then looks up each
 * child id in field order. The first id that is absent throws a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.valledex.lkcomu_vld.R;

/**
 * Views of the profile management layout (fragment_passport).
 */
public final class ContentBinding {
    public final LinearLayout rootView;

    public final Toolbar toolbar;

    public final ImageView avatar;

    public final TextView titleText;

    public final ImageView logo;

    public final ImageView iconUpdate;

    public final TextView tvNoICON;

    public final TextView textConnect;

    public final TextView twoStepText;

    public final TextView textOrder;

    public final TextView textEdit;

    public final TextView cardText;

    public final TextView lorlavanText;

    public final TextView textLinkedSystems;

    public final TextView iconInfo;

    private ContentBinding(View rootView) {
        // The cast comes first, so a root that is not a LinearLayout fails with ClassCastException
        // before any child is checked.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.avatar = find(rootView, R.id.avatar);
        this.titleText = find(rootView, R.id.titleText);
        this.logo = find(rootView, R.id.logo);
        this.iconUpdate = find(rootView, R.id.iconUpdate);
        this.tvNoICON = find(rootView, R.id.tvNoICON);
        this.textConnect = find(rootView, R.id.textConnect);
        this.twoStepText = find(rootView, R.id.twoStepText);
        this.textOrder = find(rootView, R.id.textOrder);
        this.textEdit = find(rootView, R.id.textEdit);
        this.cardText = find(rootView, R.id.cardText);
        this.lorlavanText = find(rootView, R.id.lorlavanText);
        this.textLinkedSystems = find(rootView, R.id.textLinkedSystems);
        this.iconInfo = find(rootView, R.id.iconInfo);
    }

    /**
     * T is inferred from the field being assigned and is erased at runtime, so a view of another
     * class under the id throws ClassCastException at that assignment, not in this method.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName returns the full package:type/name form, so a missing avatar is
            // reported with a name ending in :id/avatar.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    /**
     * Nothing is cached, so each call repeats every lookup.
     */
    public static ContentBinding bind(View rootView) {
        return new ContentBinding(rootView);
    }
}
