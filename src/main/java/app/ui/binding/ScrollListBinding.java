/*
 * Binds a ConstraintLayout root with eight required children and one optional NestedScrollView.
 * bind resolves the required children in a fixed order, a button through a toolbar, and throws a
 * NullPointerException naming the first absent one. Only after all eight are found does it look up
 * the scroll view and build the instance, keeping whatever that last lookup returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ScrollListBinding {

    /**
     * This is the view passed to bind, cast to ConstraintLayout.
     */
    public final ConstraintLayout root;

    /**
     * Resolved from ViewIds.p4, the first required lookup.
     */
    public final Button button;

    public final AppCompatImageView iconView;

    /**
     * Resolved from ViewIds.r4 as a LinearLayout; any other layout class under that id fails the
     * cast.
     */
    public final LinearLayout layout;

    public final TextView titleText;

    public final ImageView imageView;

    public final TextView captionText;

    /**
     * Resolved from ViewIds.v4.
     */
    public final RecyclerView recyclerView;

    /**
     * Resolved from ViewIds.w4, the last required lookup.
     */
    public final Toolbar toolbar;

    /**
     * The only field in this class that can be null after bind, so callers must check it before
     * use.
     */
    public final NestedScrollView scrollView;

    /**
     * Stores the references as given. Only bind guarantees that the first nine are non-null.
     */
    public ScrollListBinding(
            ConstraintLayout root,
            Button button,
            AppCompatImageView iconView,
            LinearLayout layout,
            TextView titleText,
            ImageView imageView,
            TextView captionText,
            RecyclerView recyclerView,
            Toolbar toolbar,
            NestedScrollView scrollView
    ) {
        this.root = root;
        this.button = button;
        this.iconView = iconView;
        this.layout = layout;
        this.titleText = titleText;
        this.imageView = imageView;
        this.captionText = captionText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
    }

    /**
     * Each required child is cast to its field type; a wrong class under a correct id throws
     * ClassCastException instead of the missing-view error.
     */
    public static ScrollListBinding bind(View view) {
        int id;
        // id records the current required lookup so the throw can name it.
        id = ViewIds.p4;
        {
            Button button = (Button) view.findViewById(id);
            if (button != null) {
                id = ViewIds.q4;
                {
                    AppCompatImageView iconView = (AppCompatImageView) view.findViewById(id);
                    if (iconView != null) {
                        id = ViewIds.r4;
                        {
                            LinearLayout layout = (LinearLayout) view.findViewById(id);
                            if (layout != null) {
                                id = ViewIds.s4;
                                {
                                    TextView titleText = (TextView) view.findViewById(id);
                                    if (titleText != null) {
                                        id = ViewIds.t4;
                                        {
                                            // Example: if p4 through s4 resolve but t4 does not,
                                            // the exception names t4 and the lookups for u4, v4,
                                            // w4 and the scroll view never run.
                                            ImageView imageView = (ImageView) view.findViewById(id);
                                            if (imageView != null) {
                                                id = ViewIds.u4;
                                                {
                                                    TextView captionText = (TextView) view.findViewById(id);
                                                    if (captionText != null) {
                                                        id = ViewIds.v4;
                                                        {
                                                            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
                                                            if (recyclerView != null) {
                                                                id = ViewIds.w4;
                                                                {
                                                                    Toolbar toolbar = (Toolbar) view.findViewById(id);
                                                                    if (toolbar != null) {
                                                                        // The scroll view is optional in this layout and may be null
                                                                        int scrollViewId = ViewIds.Mb;
                                                                        // A view found under Mb that is not a
                                                                        // NestedScrollView still throws ClassCastException.
                                                                        // Only absence is tolerated. This lookup uses its
                                                                        // own variable, so id keeps ViewIds.w4.
                                                                        NestedScrollView scrollView =
                                                                                (NestedScrollView) view.findViewById(scrollViewId);
                                                                        // Reached once the eight required children exist,
                                                                        // whether or not the scroll view was found.
                                                                        return new ScrollListBinding(
                                                                                (ConstraintLayout) view,
                                                                                button,
                                                                                iconView,
                                                                                layout,
                                                                                titleText,
                                                                                imageView,
                                                                                captionText,
                                                                                recyclerView,
                                                                                toolbar,
                                                                                scrollView
                                                                        );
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
        }
        // Only the eight required lookups can lead here; an absent scroll view never does.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        view.getResources().getResourceName(id)
                )
        );
    }

}
