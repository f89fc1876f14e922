/*
 * Binds a ConstraintLayout root and nine required children: six text views, a toolbar, a button
 * and an untyped view. bind resolves them in a fixed order, stops at the first absent one, and
 * throws a NullPointerException naming it. When all nine exist, it returns an instance whose final
 * fields hold them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class ToolbarTextBinding {

    /**
     * This is the view passed to bind, cast to ConstraintLayout.
     */
    public final ConstraintLayout root;

    /**
     * Resolved from ViewIds.O3, the first lookup.
     */
    public final TextView textOne;

    public final TextView textTwo;

    /**
     * Resolved from ViewIds.Q3, the same constant CorrectionEditBinding uses for hintText.
     */
    public final TextView textThree;

    /**
     * Resolved from ViewIds.R3, as the AppCompat Toolbar.
     */
    public final Toolbar toolbar;

    public final Button actionButton;

    /**
     * Resolved from ViewIds.W3, also used for captionText in CorrectionEditBinding.
     */
    public final TextView textFour;

    public final TextView textFive;

    public final TextView textSix;

    /**
     * Resolved from ViewIds.ph and typed as plain View, so only its presence is checked.
     */
    public final View divider;

    /**
     * Stores the root and nine children unchanged, with no null checks.
     */
    public ToolbarTextBinding(
            ConstraintLayout root,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            Toolbar toolbar,
            Button actionButton,
            TextView textFour,
            TextView textFive,
            TextView textSix,
            View divider
    ) {
        this.root = root;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.divider = divider;
    }

    /**
     * A wrong view class under a correct id throws ClassCastException from the cast; only absent
     * ids lead to the NullPointerException at the end.
     */
    public static ToolbarTextBinding bind(View view) {
        int id;
        // id follows the lookup in progress so the throw can report which one failed.
        id = ViewIds.O3;
        {
            TextView textOne = (TextView) view.findViewById(id);
            if (textOne != null) {
                id = ViewIds.P3;
                {
                    TextView textTwo = (TextView) view.findViewById(id);
                    if (textTwo != null) {
                        id = ViewIds.Q3;
                        {
                            TextView textThree = (TextView) view.findViewById(id);
                            if (textThree != null) {
                                id = ViewIds.R3;
                                {
                                    // A platform android.widget.Toolbar under R3 would fail this
                                    // AppCompat Toolbar cast.
                                    Toolbar toolbar = (Toolbar) view.findViewById(id);
                                    if (toolbar != null) {
                                        id = ViewIds.U3;
                                        {
                                            Button actionButton = (Button) view.findViewById(id);
                                            if (actionButton != null) {
                                                id = ViewIds.W3;
                                                {
                                                    // Example: if O3 through U3 resolve but W3 does not,
                                                    // the message names W3 and the lookups for X3, b4
                                                    // and ph are skipped.
                                                    TextView textFour = (TextView) view.findViewById(id);
                                                    if (textFour != null) {
                                                        id = ViewIds.X3;
                                                        {
                                                            TextView textFive = (TextView) view.findViewById(id);
                                                            if (textFive != null) {
                                                                id = ViewIds.b4;
                                                                {
                                                                    TextView textSix = (TextView) view.findViewById(id);
                                                                    if (textSix != null) {
                                                                        id = ViewIds.ph;
                                                                        {
                                                                            // No cast here, so any view class under ph satisfies
                                                                            // this step.
                                                                            View divider = view.findViewById(id);
                                                                            if (divider != null) {
                                                                                // Reached only after all nine children were found.
                                                                                // The root cast runs last.
                                                                                return new ToolbarTextBinding(
                                                                                        (ConstraintLayout) view,
                                                                                        textOne,
                                                                                        textTwo,
                                                                                        textThree,
                                                                                        toolbar,
                                                                                        actionButton,
                                                                                        textFour,
                                                                                        textFive,
                                                                                        textSix,
                                                                                        divider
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
        // getResourceName converts the failed id into the resource name used in the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        view.getResources().getResourceName(id)
                )
        );
    }

}
