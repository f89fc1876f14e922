/*
 * Holds the three views of a list screen under a ConstraintLayout root: a RecyclerView, a toolbar
 * and an empty-state text. bind finds each by ID in that order, throws a NullPointerException
 * naming the first one missing, then casts the root and builds the object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

/**
 * Binding for a list screen.
 * Contains toolbar, main recycler list, and empty-state label.
 */
public final class ListBinding2 {
    /**
     * Root screen layout.
     */
    public final ConstraintLayout rootView;
    /**
     * Main RecyclerView list.
     */
    public final RecyclerView itemList;
    /**
     * Screen toolbar.
     */
    public final Toolbar toolbar;
    /**
     * Empty-state text.
     */
    public final TextView emptyText;

    public ListBinding2(ConstraintLayout rootView, RecyclerView itemList, Toolbar toolbar, TextView emptyText) {
        this.rootView = rootView;
        this.itemList = itemList;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    /**
     * Binds the list screen.
     */
    public static ListBinding2 bind(View rootView) {
        // The list is found by ID only; no adapter or layout manager is attached here.
        RecyclerView itemList = rootView.findViewById(ViewIds.listItems);
        if (itemList == null) {
            int missingId = ViewIds.listItems;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // This lookup uses the shared ViewIds.toolbar, also bound by AutoCompleteFormBinding.
        Toolbar toolbar = rootView.findViewById(ViewIds.toolbar);
        if (toolbar == null) {
            int missingId = ViewIds.toolbar;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView emptyText = rootView.findViewById(ViewIds.listEmptyText);
        if (emptyText == null) {
            int missingId = ViewIds.listEmptyText;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // A root that is not a ConstraintLayout fails with ClassCastException here, after all
        // three lookups.
        return new ListBinding2((ConstraintLayout) rootView, itemList, toolbar, emptyText);
    }
}
