/*
 * Binds a ConstraintLayout root and 11 required children: a content ConstraintLayout, a
 * NestedScrollView, three image buttons, two untyped views, two RecyclerViews, a text view and a
 * toolbar. bind resolves them in a fixed order, stops at the first that is missing, and throws a
 * NullPointerException naming that id. When every child is found, it returns an instance whose
 * final fields hold them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class RecyclerPanelBinding {

    /**
     * This is the view passed to bind, cast to ConstraintLayout; it is not found by id.
     */
    public final ConstraintLayout root;

    /**
     * Resolved from ViewIds.z3. SpinnerFormBinding2 uses the same constant for its own
     * contentLayout, since each bind searches only its own tree.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Resolved from ViewIds.Mb, the constant ScrollListBinding uses for its optional scroll view.
     * Here it is required.
     */
    public final NestedScrollView scrollView;

    /**
     * Resolved from ViewIds.Nf.
     */
    public final ImageButton firstButton;

    /**
     * Resolved from ViewIds.Of and typed as plain View, so only its presence is checked.
     */
    public final View firstDivider;

    /**
     * Resolved from ViewIds.Pf.
     */
    public final ImageButton secondButton;

    /**
     * Resolved from ViewIds.Qf, also untyped.
     */
    public final View secondDivider;

    /**
     * Resolved from ViewIds.Rf.
     */
    public final RecyclerView firstList;

    /**
     * Resolved from ViewIds.Wf.
     */
    public final ImageButton thirdButton;

    /**
     * Resolved from ViewIds.Fh.
     */
    public final RecyclerView secondList;

    /**
     * Resolved from ViewIds.Hh, the constant SpinnerFormBinding2 uses for hintText.
     */
    public final TextView titleText;

    /**
     * Resolved from ViewIds.Ti, the last lookup in bind.
     */
    public final Toolbar toolbar;

    /**
     * Assigns the root and the 11 children unchanged, with no null checks.
     */
    public RecyclerPanelBinding(
            ConstraintLayout root,
            ConstraintLayout contentLayout,
            NestedScrollView scrollView,
            ImageButton firstButton,
            View firstDivider,
            ImageButton secondButton,
            View secondDivider,
            RecyclerView firstList,
            ImageButton thirdButton,
            RecyclerView secondList,
            TextView titleText,
            Toolbar toolbar
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.firstButton = firstButton;
        this.firstDivider = firstDivider;
        this.secondButton = secondButton;
        this.secondDivider = secondDivider;
        this.firstList = firstList;
        this.thirdButton = thirdButton;
        this.secondList = secondList;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Searches the view and its descendants for each child. A wrong class under a correct id
     * throws ClassCastException from the cast; an absent id leads to the NullPointerException at
     * the end.
     */
    public static RecyclerPanelBinding bind(View view) {
        // One variable tracks the lookup in progress, so its value at the throw identifies the
        // missing view.
        int id;
        id = ViewIds.z3;
        {
            // The first lookup. If several views carry z3, findViewById returns the first it
            // reaches.
            ConstraintLayout contentLayout = (ConstraintLayout) view.findViewById(id);
            if (contentLayout != null) {
                id = ViewIds.Mb;
                {
                    NestedScrollView scrollView = (NestedScrollView) view.findViewById(id);
                    if (scrollView != null) {
                        id = ViewIds.Nf;
                        {
                            ImageButton firstButton = (ImageButton) view.findViewById(id);
                            if (firstButton != null) {
                                id = ViewIds.Of;
                                {
                                    // No cast is applied to this result, so any view class passes
                                    // as long as the id exists.
                                    View firstDivider = view.findViewById(id);
                                    if (firstDivider != null) {
                                        id = ViewIds.Pf;
                                        {
                                            ImageButton secondButton = (ImageButton) view.findViewById(id);
                                            if (secondButton != null) {
                                                id = ViewIds.Qf;
                                                {
                                                    // This second untyped lookup, like the first, can
                                                    // fail only by being absent.
                                                    View secondDivider = view.findViewById(id);
                                                    if (secondDivider != null) {
                                                        id = ViewIds.Rf;
                                                        {
                                                            // Example: if z3 through Qf resolve but Rf does not,
                                                            // the message names the Rf resource and the four
                                                            // later lookups, Wf, Fh, Hh and Ti, are skipped.
                                                            RecyclerView firstList = (RecyclerView) view.findViewById(id);
                                                            if (firstList != null) {
                                                                id = ViewIds.Wf;
                                                                {
                                                                    ImageButton thirdButton = (ImageButton) view.findViewById(id);
                                                                    if (thirdButton != null) {
                                                                        id = ViewIds.Fh;
                                                                        {
                                                                            RecyclerView secondList = (RecyclerView) view.findViewById(id);
                                                                            if (secondList != null) {
                                                                                id = ViewIds.Hh;
                                                                                {
                                                                                    TextView titleText = (TextView) view.findViewById(id);
                                                                                    if (titleText != null) {
                                                                                        id = ViewIds.Ti;
                                                                                        {
                                                                                            // The AppCompat Toolbar cast rejects a platform
                                                                                            // android.widget.Toolbar under Ti with
                                                                                            // ClassCastException.
                                                                                            Toolbar toolbar = (Toolbar) view.findViewById(id);
                                                                                            if (toolbar != null) {
                                                                                                // The only return in bind, reached after all 11
                                                                                                // children were found. The root cast runs last.
                                                                                                return new RecyclerPanelBinding(
                                                                                                        (ConstraintLayout) view,
                                                                                                        contentLayout,
                                                                                                        scrollView,
                                                                                                        firstButton,
                                                                                                        firstDivider,
                                                                                                        secondButton,
                                                                                                        secondDivider,
                                                                                                        firstList,
                                                                                                        thirdButton,
                                                                                                        secondList,
                                                                                                        titleText,
                                                                                                        toolbar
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
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id of the failed lookup into the name shown in the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        view.getResources().getResourceName(id)
                )
        );
    }

}
