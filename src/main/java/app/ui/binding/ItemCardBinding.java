/*
 * Gives typed access to the title, subtitle and icon of an item card whose root is a
 * ConstraintLayout. bind resolves the three views by ID in that order and returns a binding, or
 * throws naming the first ID it could not find; getRoot returns the bound view itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class ItemCardBinding {
    public final ConstraintLayout root;

    public final TextView title;

    public final TextView subtitle;

    public final ImageView icon;

    public ItemCardBinding(ConstraintLayout root, TextView title,
            TextView subtitle, ImageView icon) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemCardBinding bind(View view) {
        // Tracks the ID being resolved so the exception below can name it; if the title is found
        // but the subtitle is not, the message names itemCardSubtitle.
        int id;
        id = ViewIds.itemCardTitle;
        TextView title = view.findViewById(id);
        if (title != null) {
            id = ViewIds.itemCardSubtitle;
            TextView subtitle = view.findViewById(id);
            if (subtitle != null) {
                id = ViewIds.itemCardIcon;
                ImageView icon = view.findViewById(id);
                if (icon != null) {
                    return new ItemCardBinding((ConstraintLayout) view, title, subtitle, icon);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
