/*
 * Holds the four child views of a screen under a ConstraintLayout root: a toolbar, a RecyclerView,
 * a bottom LinearLayout bar and an action button. bind finds each child by ID in a fixed order,
 * throws a NullPointerException naming the first missing one, then casts the root and builds the
 * object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

/**
 * Binding for a screen composed of:
 * - top toolbar
 * - main recycler list
 * - bottom action container
 */
public final class RecyclerBarBinding {
    /**
     * Root screen layout.
     */
    public final ConstraintLayout rootView;
    /**
     * Main action button.
     */
    public final Button actionButton;
    /**
     * Item list area.
     */
    public final RecyclerView itemList;
    /**
     * Bottom bar container.
     */
    public final LinearLayout bottomBar;
    /**
     * Screen toolbar.
     */
    public final Toolbar toolbar;

    /**
     * Assigns the five views as given with no checks; only bind guarantees they are present.
     */
    public RecyclerBarBinding(ConstraintLayout rootView, Button actionButton,
                              RecyclerView itemList, LinearLayout bottomBar, Toolbar toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.bottomBar = bottomBar;
        this.toolbar = toolbar;
    }

    /**
     * Binds the recycler-with-toolbar layout.
     */
    public static RecyclerBarBinding bind(View rootView) {
        // The action button is looked up from the root, not from bottomBar, so it is found
        // wherever it sits; the binding never checks that it lies inside the bar.
        Button actionButton = rootView.findViewById(ViewIds.recyclerBarActionButton);
        if (actionButton == null) {
            int missingId = ViewIds.recyclerBarActionButton;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        RecyclerView itemList = rootView.findViewById(ViewIds.recyclerBarItems);
        if (itemList == null) {
            int missingId = ViewIds.recyclerBarItems;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        LinearLayout bottomBar = rootView.findViewById(ViewIds.recyclerBarBottomBar);
        if (bottomBar == null) {
            int missingId = ViewIds.recyclerBarBottomBar;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Uses the screen-specific recyclerBarToolbar ID, not the shared toolbar ID.
        Toolbar toolbar = rootView.findViewById(ViewIds.recyclerBarToolbar);
        if (toolbar == null) {
            int missingId = ViewIds.recyclerBarToolbar;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // After all four lookups the root is cast; a root that is not a ConstraintLayout throws
        // ClassCastException here.
        return new RecyclerBarBinding((ConstraintLayout) rootView, actionButton, itemList, bottomBar, toolbar);
    }
}
