/*
 * Binds a screen rooted at a ConstraintLayout with two guidelines, a RecyclerView, two buttons, a
 * toolbar and title and subtitle texts. bind looks up the eight views in a fixed nested order and
 * constructs the binding only if all are found; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class GuidelineListBinding {
    public final ConstraintLayout rootView;

    /**
     * Found under ViewIds.startGuideline and ViewIds.endGuideline, the same constants
     * InputFormBinding3 uses, so both layouts share these guideline IDs.
     */
    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final RecyclerView itemList;

    public final Button primaryButton;

    public final Toolbar toolbar;

    public final Button secondaryButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public GuidelineListBinding(ConstraintLayout rootView, Guideline startGuideline, Guideline endGuideline,
            RecyclerView itemList, Button primaryButton, Toolbar toolbar, Button secondaryButton,
            TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.itemList = itemList;
        this.primaryButton = primaryButton;
        this.toolbar = toolbar;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * id tracks the lookup in progress. Because each findViewById sits in the success branch of
     * the one before, the first null skips straight to the throw with id still naming that view.
     */
    public static GuidelineListBinding bind(View rootView) {
        int id;
        id = ViewIds.startGuideline;
        Guideline startGuideline = rootView.findViewById(id);
        if (startGuideline != null) {
            id = ViewIds.endGuideline;
            Guideline endGuideline = rootView.findViewById(id);
            if (endGuideline != null) {
                id = ViewIds.guidelineListItems;
                RecyclerView itemList = rootView.findViewById(id);
                if (itemList != null) {
                    id = ViewIds.guidelineListPrimary;
                    Button primaryButton = rootView.findViewById(id);
                    if (primaryButton != null) {
                        id = ViewIds.guidelineListToolbar;
                        Toolbar toolbar = rootView.findViewById(id);
                        if (toolbar != null) {
                            id = ViewIds.guidelineListSecondary;
                            Button secondaryButton = rootView.findViewById(id);
                            if (secondaryButton != null) {
                                id = ViewIds.guidelineListTitle;
                                TextView titleText = rootView.findViewById(id);
                                if (titleText != null) {
                                    id = ViewIds.guidelineListSubtitle;
                                    TextView subtitleText = rootView.findViewById(id);
                                    if (subtitleText != null) {
                                        // The cast of the root to ConstraintLayout runs after all
                                        // the child lookups and throws ClassCastException if the
                                        // root is another view type.
                                        return new GuidelineListBinding((ConstraintLayout) rootView, startGuideline, endGuideline, itemList, primaryButton, toolbar, secondaryButton, titleText, subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if both guidelines and the item list resolve but guidelineListPrimary does not,
        // the message carries that ID's resource name. The toolbar, secondary button and texts are
        // never queried.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
