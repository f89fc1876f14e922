/*
 * Binds a ConstraintLayout root and 16 required children: six text views, a button, a content
 * ConstraintLayout, a progress bar, a NestedScrollView, four spinners and a RecyclerView. bind
 * resolves them with findViewById in one fixed order and casts each result to its field type. It
 * returns an instance only when all 16 exist. Otherwise it throws a NullPointerException whose
 * message names the first missing id, and it skips every lookup after that one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class SpinnerFormBinding2 {

    /**
     * This is the view given to bind, cast to ConstraintLayout; it is not found by id.
     */
    public final ConstraintLayout root;

    /**
     * Resolved from ViewIds.d0, the first lookup, so it is the one reported if the tree has none
     * of the expected children.
     */
    public final TextView headerText;

    /**
     * Resolved from ViewIds.U0. The cast accepts any Button subclass.
     */
    public final Button actionButton;

    /**
     * Resolved from ViewIds.z3, the same constant RecyclerPanelBinding uses for its contentLayout.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Resolved from ViewIds.h7.
     */
    public final TextView valueText;

    /**
     * Resolved from ViewIds.La.
     */
    public final TextView labelText;

    /**
     * Resolved from ViewIds.ve.
     */
    public final ProgressBar progressBar;

    /**
     * Resolved from ViewIds.ah. ScrollListBinding and RecyclerPanelBinding use Mb for their scroll
     * views; this class uses ah.
     */
    public final NestedScrollView scrollView;

    /**
     * Resolved from ViewIds.Eh.
     */
    public final TextView summaryText;

    /**
     * Resolved from ViewIds.Gh. All four spinner fields are typed as android.widget.Spinner, so
     * subclasses such as AppCompatSpinner also pass the cast.
     */
    public final Spinner firstSpinner;

    /**
     * Resolved from ViewIds.Hh, the constant RecyclerPanelBinding uses for titleText.
     */
    public final TextView hintText;

    /**
     * Resolved from ViewIds.Jh.
     */
    public final Spinner secondSpinner;

    /**
     * Resolved from ViewIds.Lh, directly after secondSpinner.
     */
    public final Spinner thirdSpinner;

    /**
     * Resolved from ViewIds.Mh.
     */
    public final TextView footerText;

    /**
     * Resolved from ViewIds.Nh.
     */
    public final Spinner fourthSpinner;

    /**
     * Resolved from ViewIds.Oh.
     */
    public final TextView statusText;

    /**
     * Resolved from ViewIds.Ph, the last lookup. It is reported missing only after all 15 earlier
     * children were found.
     */
    public final RecyclerView itemList;

    /**
     * Takes the root and the 16 children in field order and stores them unchanged. No null or type
     * checks happen here, so only bind guarantees a complete set.
     */
    public SpinnerFormBinding2(
            ConstraintLayout root,
            TextView headerText,
            Button actionButton,
            ConstraintLayout contentLayout,
            TextView valueText,
            TextView labelText,
            ProgressBar progressBar,
            NestedScrollView scrollView,
            TextView summaryText,
            Spinner firstSpinner,
            TextView hintText,
            Spinner secondSpinner,
            Spinner thirdSpinner,
            TextView footerText,
            Spinner fourthSpinner,
            TextView statusText,
            RecyclerView itemList
    ) {
        // These assignments leave the views untouched; building the object does not change the
        // tree.
        this.root = root;
        this.headerText = headerText;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.labelText = labelText;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.summaryText = summaryText;
        this.firstSpinner = firstSpinner;
        this.hintText = hintText;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.footerText = footerText;
        this.fourthSpinner = fourthSpinner;
        this.statusText = statusText;
        // With the last assignment, all 17 final fields are fixed for the object's lifetime.
        this.itemList = itemList;
    }

    /**
     * Searches the view and its descendants once per child. A view of the wrong class under a
     * correct id throws ClassCastException from the cast. An absent id falls through to the
     * NullPointerException at the end. A null view argument throws at the first findViewById.
     */
    public static SpinnerFormBinding2 bind(View view) {
        // A single variable is reassigned before each lookup, so at the throw it equals the
        // constant of the lookup that returned null.
        int id;
        // The lookup order below decides which missing view gets reported: the first absent one in
        // this sequence wins, even when others are missing too.
        id = ViewIds.d0;
        {
            // findViewById returns the first matching view it reaches, or null when no view in the
            // tree has the id.
            TextView headerText = (TextView) view.findViewById(id);
            if (headerText != null) {
                id = ViewIds.U0;
                {
                    Button actionButton = (Button) view.findViewById(id);
                    if (actionButton != null) {
                        // Example: if d0 and U0 resolve but no view has z3, the message names the
                        // z3 resource and none of the 13 later lookups, h7 through Ph, run.
                        id = ViewIds.z3;
                        {
                            ConstraintLayout contentLayout = (ConstraintLayout) view.findViewById(id);
                            if (contentLayout != null) {
                                id = ViewIds.h7;
                                {
                                    TextView valueText = (TextView) view.findViewById(id);
                                    if (valueText != null) {
                                        id = ViewIds.La;
                                        {
                                            TextView labelText = (TextView) view.findViewById(id);
                                            if (labelText != null) {
                                                id = ViewIds.ve;
                                                {
                                                    // A view under ve that is not a ProgressBar or
                                                    // subclass throws ClassCastException here.
                                                    ProgressBar progressBar = (ProgressBar) view.findViewById(id);
                                                    if (progressBar != null) {
                                                        id = ViewIds.ah;
                                                        {
                                                            // The cast needs androidx NestedScrollView; a plain
                                                            // platform ScrollView under ah would fail it.
                                                            NestedScrollView scrollView = (NestedScrollView) view.findViewById(id);
                                                            if (scrollView != null) {
                                                                id = ViewIds.Eh;
                                                                {
                                                                    TextView summaryText = (TextView) view.findViewById(id);
                                                                    if (summaryText != null) {
                                                                        id = ViewIds.Gh;
                                                                        {
                                                                            // The first of four spinner lookups, interleaved
                                                                            // with text views in the order Gh, Hh, Jh, Lh, Mh,
                                                                            // Nh.
                                                                            Spinner firstSpinner = (Spinner) view.findViewById(id);
                                                                            if (firstSpinner != null) {
                                                                                id = ViewIds.Hh;
                                                                                {
                                                                                    TextView hintText = (TextView) view.findViewById(id);
                                                                                    if (hintText != null) {
                                                                                        id = ViewIds.Jh;
                                                                                        {
                                                                                            // Each spinner check follows the same rule: on null,
                                                                                            // every later lookup is skipped.
                                                                                            Spinner secondSpinner = (Spinner) view.findViewById(id);
                                                                                            if (secondSpinner != null) {
                                                                                                id = ViewIds.Lh;
                                                                                                {
                                                                                                    Spinner thirdSpinner = (Spinner) view.findViewById(id);
                                                                                                    if (thirdSpinner != null) {
                                                                                                        id = ViewIds.Mh;
                                                                                                        {
                                                                                                            // footerText sits between the third and fourth
                                                                                                            // spinner in lookup order.
                                                                                                            TextView footerText = (TextView) view.findViewById(id);
                                                                                                            if (footerText != null) {
                                                                                                                id = ViewIds.Nh;
                                                                                                                {
                                                                                                                    Spinner fourthSpinner = (Spinner) view.findViewById(id);
                                                                                                                    if (fourthSpinner != null) {
                                                                                                                        id = ViewIds.Oh;
                                                                                                                        {
                                                                                                                            TextView statusText = (TextView) view.findViewById(id);
                                                                                                                            if (statusText != null) {
                                                                                                                                id = ViewIds.Ph;
                                                                                                                                {
                                                                                                                                    // The RecyclerView cast is the last typed lookup;
                                                                                                                                    // the root cast still follows.
                                                                                                                                    RecyclerView itemList = (RecyclerView) view.findViewById(id);
                                                                                                                                    if (itemList != null) {
                                                                                                                                        // The only return in bind, reached after all 16
                                                                                                                                        // children exist. The root is cast here, so a root
                                                                                                                                        // that is not a ConstraintLayout throws
                                                                                                                                        // ClassCastException after every child was found.
                                                                                                                                        return new SpinnerFormBinding2(
                                                                                                                                                (ConstraintLayout) view,
                                                                                                                                                headerText,
                                                                                                                                                actionButton,
                                                                                                                                                contentLayout,
                                                                                                                                                valueText,
                                                                                                                                                labelText,
                                                                                                                                                progressBar,
                                                                                                                                                scrollView,
                                                                                                                                                summaryText,
                                                                                                                                                firstSpinner,
                                                                                                                                                hintText,
                                                                                                                                                secondSpinner,
                                                                                                                                                thirdSpinner,
                                                                                                                                                footerText,
                                                                                                                                                fourthSpinner,
                                                                                                                                                statusText,
                                                                                                                                                itemList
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
        // getResourceName turns the stored id into the resource's full name for the message. An id
        // unknown to the resources would make that call throw Resources.NotFoundException instead.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        view.getResources().getResourceName(id)
                )
        );
    }
}
