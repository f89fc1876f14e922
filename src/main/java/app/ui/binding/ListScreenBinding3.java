/*
 * Collects nine children of a list screen layout, among them a RecyclerView, an ImageButton and a
 * nested ConstraintLayout, plus the ConstraintLayout root, into one holder of final fields. bind
 * walks the ids in a fixed order, nesting a null check per lookup, and constructs the holder only
 * when all nine are present. The id variable holds the id of the lookup just made, so the
 * NullPointerException thrown on a miss names the first absent view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ListScreenBinding3 {

    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout found by its own id; it is a different view from rootView unless the root
     * itself carries this id.
     */
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final ImageView imageView;
    public final RecyclerView itemList;
    public final TextView emptyText;
    public final TextView countText;
    public final ImageButton backButton;
    public final Toolbar toolbar;
    public final View overlay;

    public ListScreenBinding3(ConstraintLayout rootView, ConstraintLayout contentLayout,
            TextView titleText, ImageView imageView, RecyclerView itemList, TextView emptyText,
            TextView countText, ImageButton backButton, Toolbar toolbar, View overlay) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.imageView = imageView;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.countText = countText;
        this.backButton = backButton;
        this.toolbar = toolbar;
        this.overlay = overlay;
    }

    /**
     * Lookups start with contentLayout and end with overlay. A view found with the wrong class
     * throws ClassCastException at its cast instead of taking the null path.
     */
    public static ListScreenBinding3 bind(View rootView) {
        int id = ViewIds.listScreenContentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
        if (contentLayout != null) {
            id = ViewIds.listScreenTitleText;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText != null) {
                id = ViewIds.listScreenImage;
                ImageView imageView = (ImageView) rootView.findViewById(id);
                if (imageView != null) {
                    id = ViewIds.listScreenItemList;
                    RecyclerView itemList = (RecyclerView) rootView.findViewById(id);
                    if (itemList != null) {
                        id = ViewIds.listScreenEmptyText;
                        TextView emptyText = (TextView) rootView.findViewById(id);
                        if (emptyText != null) {
                            id = ViewIds.listScreenCountText;
                            TextView countText = (TextView) rootView.findViewById(id);
                            if (countText != null) {
                                id = ViewIds.listScreenBackButton;
                                ImageButton backButton = (ImageButton) rootView.findViewById(id);
                                if (backButton != null) {
                                    id = ViewIds.listScreenToolbar;
                                    Toolbar toolbar = (Toolbar) rootView.findViewById(id);
                                    if (toolbar != null) {
                                        id = ViewIds.listScreenOverlay;
                                        // overlay is the only child kept as an untyped View, so
                                        // any view with this id satisfies the check.
                                        View overlay = rootView.findViewById(id);
                                        if (overlay != null) {
                                            return new ListScreenBinding3((ConstraintLayout) rootView, contentLayout,
                                                    titleText, imageView, itemList, emptyText, countText, backButton,
                                                    toolbar, overlay);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with contentLayout, titleText and imageView present but no view for the list
        // id, id is ViewIds.listScreenItemList when this runs, the five later ids are never
        // searched, and the message ends with that resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
