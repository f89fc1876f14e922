/*
 * Holds typed references to the views of one action-card layout, so callers can reach its title,
 * icon, badge and action button without looking each one up again. Callers either use inflate,
 * which builds the view tree and then hands it to bind, or pass an existing view straight to bind.
 * bind resolves each child by ID in a fixed order and stops at the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutIds;
import app.base.ViewIds;

public final class ActionCardBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; the other fields are views found by ID
     * under it.
     */
    public final ConstraintLayout root;

    public final TextView title;

    public final ImageView icon;

    public final ImageView badge;

    public final Button action;

    public ActionCardBinding(ConstraintLayout root, TextView title,
            ImageView icon, ImageView badge, Button action) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.badge = badge;
        this.action = action;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActionCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params;
        // addView below does the attaching, and a null parent with attachToParent true fails
        // there.
        View root = inflater.inflate(LayoutIds.actionCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionCardBinding bind(View view) {
        // id holds the last ID looked up, so when a lookup returns null and control falls out of
        // the nested checks, the message names that ID. Example: title and icon found, badge null,
        // so the message names actionCardBadge and action is never searched.
        int id;
        id = ViewIds.title;
        TextView title = view.findViewById(id);
        if (title != null) {
            id = ViewIds.actionCardIcon;
            ImageView icon = view.findViewById(id);
            if (icon != null) {
                id = ViewIds.actionCardBadge;
                ImageView badge = view.findViewById(id);
                if (badge != null) {
                    id = ViewIds.label;
                    Button action = view.findViewById(id);
                    if (action != null) {
                        return new ActionCardBinding((ConstraintLayout) view, title, icon, badge, action);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
