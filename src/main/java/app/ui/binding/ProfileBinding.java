/*
 * Holds thirty-three child views of a profile screen under a ConstraintLayout root, all in final
 * fields: text views, two buttons, a card, a list, two nested layouts, a toolbar and three
 * dividers. bind is the single filling path. It resolves the ids one after another in the order of
 * the fields, and the first lookup that finds nothing ends the block and leads to a
 * NullPointerException that names that id. When every lookup succeeds, the root is cast and all
 * views go to the constructor positionally, so the argument order there and in the constructor
 * must stay in step.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ProfileBinding {
    /**
     * The view passed to bind; it must itself be a ConstraintLayout, and it is separate from
     * contentLayout, which is a child found by id.
     */
    public final ConstraintLayout root;

    /**
     * Found by id like the text views, so the views inside the card are looked up from rootView,
     * not from this field.
     */
    public final CardView cardView;

    public final Button actionButton;

    public final TextView headerText;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView timeText;

    public final TextView amountText;

    public final TextView balanceText;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView noteText;

    public final TextView statusText;

    public final TextView detailText;

    public final TextView summaryText;

    public final TextView infoText;

    public final TextView footerText;

    public final TextView extraText;

    public final TextView priceText;

    public final TextView totalText;

    /**
     * Stored as found; nothing in this class attaches an adapter or layout manager, so that is
     * left to the code using the binding.
     */
    public final RecyclerView itemList;

    /**
     * Bound alongside itemList; which of the two is shown is not decided here.
     */
    public final TextView emptyText;

    public final Button secondaryButton;

    public final TextView hintText;

    public final TextView noticeText;

    public final TextView captionText;

    public final TextView codeText;

    /**
     * A nested ConstraintLayout child, distinct from root; it is found by id, so it must carry its
     * own id in the layout.
     */
    public final ConstraintLayout contentLayout;

    public final Toolbar toolbar;

    /**
     * Typed as LinearLayout; a layout of another class under this id makes binding throw
     * ClassCastException, not the missing-view error.
     */
    public final LinearLayout footerLayout;

    /**
     * Plain View, so any view class under the three divider ids is accepted.
     */
    public final View dividerTop;

    public final View dividerMiddle;

    public final View dividerBottom;

    /**
     * Thirty-four positional parameters, many of them TextView; swapping two of the same type
     * still compiles and silently crosses fields, so a new view must be added at the same place
     * here, in the assignments and in the call in bind.
     */
    public ProfileBinding(ConstraintLayout root, CardView cardView, Button actionButton,
                          TextView headerText, TextView titleText, TextView subtitleText,
                          TextView dateText, TextView timeText, TextView amountText,
                          TextView balanceText, TextView labelText, TextView valueText,
                          TextView noteText, TextView statusText, TextView detailText,
                          TextView summaryText, TextView infoText, TextView footerText,
                          TextView extraText, TextView priceText, TextView totalText,
                          RecyclerView itemList, TextView emptyText, Button secondaryButton,
                          TextView hintText, TextView noticeText, TextView captionText,
                          TextView codeText, ConstraintLayout contentLayout, Toolbar toolbar,
                          LinearLayout footerLayout, View dividerTop,
                          View dividerMiddle, View dividerBottom) {
        this.root = root;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.headerText = headerText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.infoText = infoText;
        this.footerText = footerText;
        this.extraText = extraText;
        this.priceText = priceText;
        this.totalText = totalText;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.secondaryButton = secondaryButton;
        this.hintText = hintText;
        this.noticeText = noticeText;
        this.captionText = captionText;
        this.codeText = codeText;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Runs thirty-three lookups, each assigning id first so that, whichever lookup fails, id names
     * the view that was not found.
     */
    public static ProfileBinding bind(View rootView) {
        // A missing view breaks out of the block; its id is then reported below.
        int id;
        missingId:
        {
            id = ViewIds.profileCard;
            // findViewById searches rootView and all its descendants, so these views may sit at
            // any depth, including inside the card or the nested layouts.
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds.profileActionButton;
            // The assignment accepts any Button subclass under this id, since the found view only
            // needs to be a Button.
            Button actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.profileHeaderText;
            TextView headerText = rootView.findViewById(id);
            if (headerText == null) {
                break missingId;
            }

            id = ViewIds.profileTitleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.profileSubtitleText;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.profileDateText;
            TextView dateText = rootView.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds.profileTimeText;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = ViewIds.profileAmountText;
            TextView amountText = rootView.findViewById(id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds.profileBalanceText;
            TextView balanceText = rootView.findViewById(id);
            if (balanceText == null) {
                break missingId;
            }

            id = ViewIds.profileLabelText;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.profileValueText;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.profileNoteText;
            TextView noteText = rootView.findViewById(id);
            if (noteText == null) {
                break missingId;
            }

            id = ViewIds.profileStatusText;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.profileDetailText;
            TextView detailText = rootView.findViewById(id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.profileSummaryText;
            TextView summaryText = rootView.findViewById(id);
            if (summaryText == null) {
                break missingId;
            }

            id = ViewIds.profileInfoText;
            TextView infoText = rootView.findViewById(id);
            if (infoText == null) {
                break missingId;
            }

            id = ViewIds.profileFooterText;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.profileExtraText;
            TextView extraText = rootView.findViewById(id);
            if (extraText == null) {
                break missingId;
            }

            id = ViewIds.profilePriceText;
            TextView priceText = rootView.findViewById(id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.profileTotalText;
            TextView totalText = rootView.findViewById(id);
            if (totalText == null) {
                break missingId;
            }

            id = ViewIds.profileItemList;
            // A RecyclerView subclass under this id is accepted too; a view of an unrelated class
            // throws ClassCastException here.
            RecyclerView itemList = rootView.findViewById(id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.profileEmptyText;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.profileSecondaryButton;
            Button secondaryButton = rootView.findViewById(id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.profileHintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.profileNoticeText;
            TextView noticeText = rootView.findViewById(id);
            if (noticeText == null) {
                break missingId;
            }

            id = ViewIds.profileCaptionText;
            TextView captionText = rootView.findViewById(id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.profileCodeText;
            TextView codeText = rootView.findViewById(id);
            if (codeText == null) {
                break missingId;
            }

            id = ViewIds.profileContentLayout;
            // Finding contentLayout does not narrow the search; the lookups after it still start
            // from rootView, not from inside this layout.
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.profileToolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.profileFooterLayout;
            // The footer layout is checked before the dividers, so with both absent the footer
            // layout is the one named.
            LinearLayout footerLayout = rootView.findViewById(id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.profileDividerTop;
            View dividerTop = rootView.findViewById(id);
            if (dividerTop == null) {
                break missingId;
            }

            id = ViewIds.profileDividerMiddle;
            View dividerMiddle = rootView.findViewById(id);
            if (dividerMiddle == null) {
                break missingId;
            }

            id = ViewIds.profileDividerBottom;
            View dividerBottom = rootView.findViewById(id);
            if (dividerBottom == null) {
                break missingId;
            }

            // Reached only after all thirty-three lookups returned views; the root cast happens
            // only here, so a missing child is reported even when the root is of the wrong type.
            return new ProfileBinding((ConstraintLayout) rootView, cardView, actionButton, headerText, titleText, subtitleText, dateText, timeText, amountText, balanceText, labelText, valueText, noteText, statusText, detailText, summaryText, infoText, footerText, extraText, priceText, totalText, itemList, emptyText, secondaryButton, hintText, noticeText, captionText, codeText, contentLayout, toolbar, footerLayout, dividerTop, dividerMiddle, dividerBottom);
        }
        // The resource name, not the raw integer, goes into the message, so the log shows which id
        // had no view.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException even though rootView itself was non-null; the text
        // after the fixed prefix is the only clue to which view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
