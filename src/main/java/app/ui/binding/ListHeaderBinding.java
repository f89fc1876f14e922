/*
 * Binds a LinearLayout root to four children found by resource ID: a container LinearLayout, a
 * Toolbar, a title TextView and a RecyclerView. bind looks them up in that order and throws a
 * NullPointerException naming the first absent resource. Otherwise it builds an immutable holder
 * that exposes the views as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ListHeaderBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final LinearLayout container;

    @NonNull public final RecyclerView itemsRecycler;

    @NonNull public final Toolbar toolbar;

    @NonNull public final TextView titleText;

    /**
     * Parameter order, not field order, must match the positional call in bind.
     */
    public ListHeaderBinding(
            @NonNull LinearLayout root, @NonNull LinearLayout container,
            @NonNull Toolbar toolbar, @NonNull TextView titleText,
            @NonNull RecyclerView itemsRecycler) {
        this.root = root;
        this.container = container;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.itemsRecycler = itemsRecycler;
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // A break here skips the return and reaches the throw with id still set to the failed
        // lookup.
        missingId:
        {
            id = ViewIds.container;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // The toolbar, titleText and itemsRecycler fields come from the headerToolbar,
            // headerTitle and headerItems IDs.
            id = ViewIds.headerToolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.headerTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.headerItems;
            RecyclerView itemsRecycler = rootView.findViewById(id);
            if (itemsRecycler == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new ListHeaderBinding((LinearLayout) rootView, container, toolbar, titleText,
                    itemsRecycler);
        }
        // Resources.getResourceName throws Resources.NotFoundException if id is unknown, instead
        // of yielding a name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
