/*
 * Binds a ConstraintLayout-rooted view to its RecyclerView list and toolbar. bind looks up the
 * list first, then the toolbar, and throws naming whichever ID returned null first; if neither is
 * present, only the list's ID is reported.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class RecyclerToolbarBinding {
    public final ConstraintLayout root;

    public final RecyclerView list;

    public final Toolbar toolbar;

    public RecyclerToolbarBinding(ConstraintLayout root, RecyclerView list,
            Toolbar toolbar) {
        this.root = root;
        this.list = list;
        this.toolbar = toolbar;
    }

    public static RecyclerToolbarBinding bind(View view) {
        int id;
        id = ViewIds.recyclerToolbarList;
        RecyclerView list = view.findViewById(id);
        if (list != null) {
            id = ViewIds.recyclerToolbarToolbar;
            Toolbar toolbar = view.findViewById(id);
            if (toolbar != null) {
                // The root cast throws ClassCastException if view is not a ConstraintLayout, even
                // after both children are found.
                return new RecyclerToolbarBinding((ConstraintLayout) view, list, toolbar);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
