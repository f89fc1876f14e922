/*
 * Binds the twoTextItem layout, a ConstraintLayout with two TextViews found by ID. inflate creates
 * the layout, optionally adds it to a parent, and then delegates to bind. bind throws a
 * NullPointerException naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutIds;
import app.base.ViewIds;

public final class TwoTextBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final TextView firstText;

    @NonNull public final TextView secondText;

    public TwoTextBinding(
            @NonNull ConstraintLayout root, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TwoTextBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still applies parent's layout params when parent is
        // non-null, and it returns the inflated root rather than parent, so bind always receives
        // the item's own root.
        View root = inflater.inflate(LayoutIds.twoTextItem, parent, false);
        // When attachToParent is true, parent must be non-null for addView to run.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // A failed lookup breaks out here, skipping the return, with id holding the missing ID;
        // firstText is checked before secondText.
        missingId:
        {
            id = ViewIds.firstText;
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.secondText;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new TwoTextBinding((ConstraintLayout) rootView, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
