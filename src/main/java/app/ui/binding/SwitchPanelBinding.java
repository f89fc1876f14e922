/*
 * Collects the views of a screen under a ConstraintLayout root, including a nested item card that
 * gets its own ItemCardBinding. bind first finds the card view and binds it through
 * ItemCardBinding.bind. It then looks up the submit button, switch, divider, toolbar and title in
 * that order, throwing a NullPointerException naming the first missing ID, and finally casts the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

/**
 * Binding for a simple card-style screen containing:
 * - toolbar with title
 * - item data card
 * - toggle switch
 * - action button
 */
public final class SwitchPanelBinding {
    /**
     * Root layout.
     */
    public final ConstraintLayout rootView;
    /**
     * Item information card.
     */
    public final ItemCardBinding actionBar;
    /**
     * Submit/save action button.
     */
    public final Button submitButton;
    /**
     * Boolean toggle switch.
     */
    public final SwitchCompat toggleSwitch;
    /**
     * Visual divider.
     */
    public final View divider;
    /**
     * Top toolbar.
     */
    public final Toolbar toolbar;
    /**
     * Screen title text.
     */
    public final TextView titleText;

    /**
     * Takes the nested card as an ItemCardBinding already built by the caller, alongside six plain
     * views, and stores all seven without checks.
     */
    public SwitchPanelBinding(ConstraintLayout rootView, ItemCardBinding actionBar,
                              Button submitButton, SwitchCompat toggleSwitch,
                              View divider, Toolbar toolbar, TextView titleText) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.submitButton = submitButton;
        this.toggleSwitch = toggleSwitch;
        this.divider = divider;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * Binds all views from the switch panel layout.
     */
    public static SwitchPanelBinding bind(View rootView) {
        // The card is fetched as a plain View, so any widget type carrying this ID passes the type
        // check; its contents are bound in the next step.
        View itemCardView = rootView.findViewById(ViewIds.switchPanelItemCard);
        // The card is checked before the nested bind, so a missing card is reported with this
        // screen's ID instead of null being passed to ItemCardBinding.bind.
        if (itemCardView == null) {
            int missingId = ViewIds.switchPanelItemCard;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }

        // Bind nested item card.
        ItemCardBinding actionBar = ItemCardBinding.bind(itemCardView);
        // This runs only after ItemCardBinding.bind returns, so any failure inside the card's own
        // binding surfaces before this screen's remaining views are checked.
        Button submitButton = rootView.findViewById(ViewIds.switchPanelSubmitButton);
        if (submitButton == null) {
            int missingId = ViewIds.switchPanelSubmitButton;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        SwitchCompat toggleSwitch = rootView.findViewById(ViewIds.switchPanelToggle);
        if (toggleSwitch == null) {
            int missingId = ViewIds.switchPanelToggle;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // ViewIds.divider is shared with InputFormBinding. The search covers the whole tree, card
        // included, so a view with this ID inside the card could be the one returned instead of
        // the screen's own divider.
        View divider = rootView.findViewById(ViewIds.divider);
        if (divider == null) {
            int missingId = ViewIds.divider;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        Toolbar toolbar = rootView.findViewById(ViewIds.switchPanelToolbar);
        if (toolbar == null) {
            int missingId = ViewIds.switchPanelToolbar;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView titleText = rootView.findViewById(ViewIds.switchPanelTitle);
        if (titleText == null) {
            int missingId = ViewIds.switchPanelTitle;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The root cast comes last, after the card and five views are bound; a root that is not a
        // ConstraintLayout throws ClassCastException here.
        return new SwitchPanelBinding((ConstraintLayout) rootView, actionBar, submitButton,
                toggleSwitch, divider, toolbar, titleText);
    }
}
