/*
 * Holds typed references to a profile item's title, icon, button and subtitle under a
 * ConstraintLayout root. bind finds the four views by ID in that order, with the subtitle searched
 * last after the button, and builds the binding only when all are present. Otherwise it throws
 * naming the ID that failed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class ProfileItemBinding {
    public final ConstraintLayout root;

    public final TextView title;

    public final ImageView icon;

    public final Button button;

    public final TextView subtitle;

    public ProfileItemBinding(ConstraintLayout root, TextView title,
            ImageView icon, Button button, TextView subtitle) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.button = button;
        this.subtitle = subtitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProfileItemBinding bind(View view) {
        // Updated before every lookup so the failure path reports the right view; if only the
        // button is absent, the message names profileItemButton and the subtitle is not searched.
        int id;
        id = ViewIds.profileItemTitle;
        TextView title = view.findViewById(id);
        if (title != null) {
            id = ViewIds.profileItemIcon;
            ImageView icon = view.findViewById(id);
            if (icon != null) {
                id = ViewIds.profileItemButton;
                Button button = view.findViewById(id);
                if (button != null) {
                    id = ViewIds.profileItemSubtitle;
                    TextView subtitle = view.findViewById(id);
                    if (subtitle != null) {
                        return new ProfileItemBinding((ConstraintLayout) view, title, icon, button, subtitle);
                    }
                }
            }
        }
        // Runs only when one of the four lookups returned null; a view that is not a
        // ConstraintLayout instead fails at the cast above.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
