/*
 * Holds the views of a screen rooted in a CoordinatorLayout: two TextViews, a Toolbar, a
 * NestedScrollView, a MaterialSpinner, two RecyclerViews, a LinearLayout and a ProgressButtonView.
 * bind finds these nine children by resource ID in a fixed order and throws a NullPointerException
 * naming the first missing resource. Otherwise it hands them, with the root, to the constructor.
 * Apart from that lookup there is no logic; the instance only exposes the found views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import fr.ganfra.materialspinner.MaterialSpinner;

import ru.valledex.lkkcomu.utils.ProgressButtonView;

import app.base.ViewIds;

/**
 * All fields are final, so a binding keeps the same views for its lifetime.
 */
public final class ListScreenBinding {
    @NonNull public final CoordinatorLayout root;

    @NonNull public final LinearLayout actionsLayout;

    @NonNull public final TextView emptyText;

    @NonNull public final RecyclerView itemsRecycler;

    @NonNull public final RecyclerView optionsRecycler;

    @NonNull public final ProgressButtonView progressButton;

    @NonNull public final NestedScrollView scrollContainer;

    @NonNull public final MaterialSpinner spinner;

    @NonNull public final Toolbar toolbar;

    @NonNull public final TextView titleText;

    /**
     * Two RecyclerView and two TextView parameters sit in this list, so swapping itemsRecycler
     * with optionsRecycler, or titleText with emptyText, in the call from bind would compile yet
     * bind the wrong views.
     */
    public ListScreenBinding(
            @NonNull CoordinatorLayout root, @NonNull TextView titleText,
            @NonNull Toolbar toolbar, @NonNull NestedScrollView scrollContainer,
            @NonNull MaterialSpinner spinner, @NonNull RecyclerView itemsRecycler,
            @NonNull TextView emptyText, @NonNull RecyclerView optionsRecycler,
            @NonNull LinearLayout actionsLayout, @NonNull ProgressButtonView progressButton) {
        this.root = root;
        this.actionsLayout = actionsLayout;
        this.emptyText = emptyText;
        this.itemsRecycler = itemsRecycler;
        this.optionsRecycler = optionsRecycler;
        this.progressButton = progressButton;
        this.scrollContainer = scrollContainer;
        this.spinner = spinner;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * rootView must be a CoordinatorLayout holding all nine IDs with matching view classes; a view
     * of the wrong class throws ClassCastException at its typed assignment instead of being
     * reported as missing.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // Any failed lookup breaks out of this block, skipping the return, with id holding the ID
        // that was not found.
        missingId:
        {
            // Lookups run in screen order, title first; if, say, listSpinner and listEmpty are
            // both absent, only listSpinner is reported.
            id = ViewIds.listTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.listToolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.listScroll;
            NestedScrollView scrollContainer = rootView.findViewById(id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = ViewIds.listSpinner;
            MaterialSpinner spinner = rootView.findViewById(id);
            if (spinner == null) {
                break missingId;
            }

            id = ViewIds.listItems;
            RecyclerView itemsRecycler = rootView.findViewById(id);
            if (itemsRecycler == null) {
                break missingId;
            }

            id = ViewIds.listEmpty;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.listOptions;
            RecyclerView optionsRecycler = rootView.findViewById(id);
            if (optionsRecycler == null) {
                break missingId;
            }

            id = ViewIds.listActions;
            LinearLayout actionsLayout = rootView.findViewById(id);
            if (actionsLayout == null) {
                break missingId;
            }

            // This is the last lookup, so a missing progress button is reported only when all
            // eight earlier views were found.
            id = ViewIds.progressButton;
            ProgressButtonView progressButton = rootView.findViewById(id);
            if (progressButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a CoordinatorLayout; arguments
            // are passed positionally in the constructor's order.
            return new ListScreenBinding((CoordinatorLayout) rootView, titleText, toolbar,
                    scrollContainer, spinner, itemsRecycler, emptyText, optionsRecycler,
                    actionsLayout, progressButton);
        }
        // getResourceName yields a package:type/entry string for the missing ID, or throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
