/*
 * Binds a layout whose root is a LinearLayout, exposing a title, a subtitle, an action button, a
 * toolbar, a RecyclerView, an inner LinearLayout and a plain divider view. bind finds the seven
 * views in a fixed nested order and builds the binding only when all of them exist; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ListContentBinding {
    /**
     * This root is a LinearLayout, unlike the ConstraintLayout roots of the other bindings in this
     * package; contentLayout is a separate LinearLayout found by ID.
     */
    public final LinearLayout rootView;

    public final TextView titleText;

    public final Button actionButton;

    public final Toolbar toolbar;

    public final TextView subtitleText;

    public final RecyclerView itemList;

    public final LinearLayout contentLayout;

    public final View divider;

    public ListContentBinding(LinearLayout rootView, TextView titleText, Button actionButton, Toolbar toolbar,
            TextView subtitleText, RecyclerView itemList, LinearLayout contentLayout, View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.contentLayout = contentLayout;
        this.divider = divider;
    }

    public static ListContentBinding bind(View rootView) {
        int id;
        id = ViewIds.listContentTitle;
        TextView titleText = rootView.findViewById(id);
        if (titleText != null) {
            id = ViewIds.listContentAction;
            Button actionButton = rootView.findViewById(id);
            if (actionButton != null) {
                id = ViewIds.listContentToolbar;
                Toolbar toolbar = rootView.findViewById(id);
                if (toolbar != null) {
                    id = ViewIds.listContentSubtitle;
                    TextView subtitleText = rootView.findViewById(id);
                    if (subtitleText != null) {
                        id = ViewIds.listContentItems;
                        RecyclerView itemList = rootView.findViewById(id);
                        if (itemList != null) {
                            id = ViewIds.listContentLayout;
                            LinearLayout contentLayout = rootView.findViewById(id);
                            if (contentLayout != null) {
                                id = ViewIds.listContentDivider;
                                View divider = rootView.findViewById(id);
                                if (divider != null) {
                                    // The root is cast to LinearLayout only here, after all seven
                                    // lookups, and the cast throws ClassCastException for any
                                    // other root type.
                                    return new ListContentBinding((LinearLayout) rootView, titleText, actionButton, toolbar, subtitleText, itemList, contentLayout, divider);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the title, action button and toolbar resolve but listContentSubtitle does
        // not, id holds that constant, and the item list, layout and divider are never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
