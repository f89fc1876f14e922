/*
 * Looks up fifteen children of a scrolling detail layout and stores them, with the LinearLayout
 * root, as public final fields of one holder. bind walks the ids from the NestedScrollView down to
 * the toolbar, one nested null check per lookup, and calls the constructor only when all fifteen
 * were found. The root is cast to LinearLayout at that point, so an inflated root of any other
 * class ends in ClassCastException even with every child present. When a lookup returns null, the
 * id local still holds that lookup's id, and the thrown NullPointerException carries its resource
 * name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ScrollDetailBinding2 {

    /**
     * The searched tree cast to LinearLayout. footerLayout and actionLayout are LinearLayouts too
     * but come from their own ids, so either is the root only if the root carries that id.
     */
    public final LinearLayout rootView;
    public final NestedScrollView scrollView;
    public final TextView titleText;
    public final ImageView coverImage;
    public final TextView subtitleText;
    public final TextView authorText;
    public final TextView dateText;
    public final TextView ratingText;
    public final LinearLayout footerLayout;
    public final TextView priceText;
    /**
     * Found by id and only stored; bind sets no adapter or layout manager on it.
     */
    public final RecyclerView itemList;
    public final TextView countText;
    public final LinearLayout actionLayout;
    public final TextView descriptionText;
    public final TextView statusText;
    public final Toolbar toolbar;

    /**
     * Sixteen references are assigned as passed, with no null checks of their own, so only bind
     * guarantees they are non-null.
     */
    public ScrollDetailBinding2(LinearLayout rootView, NestedScrollView scrollView, TextView titleText,
            ImageView coverImage, TextView subtitleText, TextView authorText, TextView dateText,
            TextView ratingText, LinearLayout footerLayout, TextView priceText, RecyclerView itemList,
            TextView countText, LinearLayout actionLayout, TextView descriptionText,
            TextView statusText, Toolbar toolbar) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.authorText = authorText;
        this.dateText = dateText;
        this.ratingText = ratingText;
        this.footerLayout = footerLayout;
        this.priceText = priceText;
        this.itemList = itemList;
        this.countText = countText;
        this.actionLayout = actionLayout;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    /**
     * Each step reassigns id, calls findViewById on rootView, which returns the first matching
     * view in the root or its descendants, and casts the result. A wrong class throws
     * ClassCastException and stops bind before any later lookup.
     */
    public static ScrollDetailBinding2 bind(View rootView) {
        int id = ViewIds.scrollDetailScrollView;
        NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
        if (scrollView != null) {
            id = ViewIds.scrollDetailTitleText;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText != null) {
                id = ViewIds.scrollDetailCoverImage;
                ImageView coverImage = (ImageView) rootView.findViewById(id);
                if (coverImage != null) {
                    id = ViewIds.scrollDetailSubtitleText;
                    TextView subtitleText = (TextView) rootView.findViewById(id);
                    if (subtitleText != null) {
                        id = ViewIds.scrollDetailAuthorText;
                        TextView authorText = (TextView) rootView.findViewById(id);
                        if (authorText != null) {
                            id = ViewIds.scrollDetailDateText;
                            TextView dateText = (TextView) rootView.findViewById(id);
                            if (dateText != null) {
                                id = ViewIds.scrollDetailRatingText;
                                TextView ratingText = (TextView) rootView.findViewById(id);
                                if (ratingText != null) {
                                    id = ViewIds.scrollDetailFooterLayout;
                                    // footerLayout and actionLayout share the LinearLayout type
                                    // but use separate ids, looked up as the eighth and twelfth
                                    // steps.
                                    LinearLayout footerLayout = (LinearLayout) rootView.findViewById(id);
                                    if (footerLayout != null) {
                                        id = ViewIds.scrollDetailPriceText;
                                        TextView priceText = (TextView) rootView.findViewById(id);
                                        if (priceText != null) {
                                            id = ViewIds.scrollDetailItemList;
                                            RecyclerView itemList = (RecyclerView) rootView.findViewById(id);
                                            if (itemList != null) {
                                                id = ViewIds.scrollDetailCountText;
                                                TextView countText = (TextView) rootView.findViewById(id);
                                                if (countText != null) {
                                                    id = ViewIds.scrollDetailActionLayout;
                                                    LinearLayout actionLayout = (LinearLayout) rootView.findViewById(id);
                                                    if (actionLayout != null) {
                                                        id = ViewIds.scrollDetailDescriptionText;
                                                        TextView descriptionText = (TextView) rootView.findViewById(id);
                                                        if (descriptionText != null) {
                                                            id = ViewIds.scrollDetailStatusText;
                                                            TextView statusText = (TextView) rootView.findViewById(id);
                                                            if (statusText != null) {
                                                                id = ViewIds.scrollDetailToolbar;
                                                                Toolbar toolbar = (Toolbar) rootView.findViewById(id);
                                                                if (toolbar != null) {
                                                                    // Reached only when all fifteen checks passed; the
                                                                    // LinearLayout cast of rootView here is the last
                                                                    // point where bind can fail.
                                                                    return new ScrollDetailBinding2((LinearLayout) rootView,
                                                                            scrollView, titleText, coverImage, subtitleText,
                                                                            authorText, dateText, ratingText, footerLayout,
                                                                            priceText, itemList, countText, actionLayout,
                                                                            descriptionText, statusText, toolbar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first nine views are found but the RecyclerView lookup returns null, id
        // is ViewIds.scrollDetailItemList, the five later ids are never searched, and the message
        // is the prefix followed by that id's resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
