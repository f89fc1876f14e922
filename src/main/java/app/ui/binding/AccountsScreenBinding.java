/*
 * Holds typed references to the views of a screen whose root is a NestedScrollView, so callers
 * read fields instead of repeating ID lookups. The static bind method is the entry point. It
 * searches the root's subtree for 26 child IDs in a fixed order and stops at the first one it
 * cannot find. Otherwise it passes every found view, plus the root cast to NestedScrollView, to
 * the constructor. All fields are public and final, so a binding never changes after it is built,
 * and getRoot returns the scroll view that holds the whole layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import ru.valledex.lkkcomu.presentation.screen.accounts.banner.BannerViewOriginalAspectRatio;
import ru.valledex.lkkcomu.presentation.screen.accounts.pager.item.custom.AccountsActionCustomItem;

import app.base.ViewIds;

public final class AccountsScreenBinding {
  /**
   * Not looked up by ID: this is the view bind received, cast to NestedScrollView, and getRoot
   * returns this same object.
   */
  public final NestedScrollView rootScroll;

  /**
   * A ConstraintLayout helper that positions itself from the views it references and draws
   * nothing. It is still required, so a layout without this ID makes bind throw.
   */
  public final Barrier barrier;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so code can show
   * or hide several views at once through this one field.
   */
  public final Group contentGroup;

  public final AppCompatImageView iconFirst;

  /**
   * Guidelines are invisible positioning lines in ConstraintLayout. Both are required by bind like
   * any drawn view, so a layout without either one fails to bind.
   */
  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final AppCompatImageView iconSecond;

  public final TextView titleView;

  public final ConstraintLayout cardLayout;

  public final AppCompatTextView labelFirst;

  public final AppCompatImageView iconThird;

  public final AppCompatTextView labelSecond;

  public final AppCompatTextView labelThird;

  public final TextView valueView;

  public final LinearLayout actionsContainer;

  public final AppCompatImageView iconFourth;

  public final AppCompatTextView labelFourth;

  /**
   * findViewById infers its return type from the assignment in bind. A view with this ID but a
   * class other than AccountsActionCustomItem therefore throws ClassCastException at that line
   * instead of returning null.
   */
  public final AccountsActionCustomItem actionFirst;

  public final AccountsActionCustomItem actionSecond;

  public final AppCompatImageView iconFifth;

  public final ProgressBar progressBar;

  public final FrameLayout bannerContainer;

  public final BannerViewOriginalAspectRatio bannerView;

  public final LinearLayout footerContainer;

  public final ConstraintLayout footerLayout;

  public final View dividerView;

  public final TextView footerText;

  /**
   * Stores each argument as given and does no null or type checks of its own. bind passes only
   * views it has already found, so non-null fields are guaranteed only for instances built through
   * bind.
   */
  public AccountsScreenBinding(NestedScrollView rootScroll, Barrier barrier,
      Group contentGroup, AppCompatImageView iconFirst,
      Guideline guidelineStart, Guideline guidelineEnd,
      AppCompatImageView iconSecond, TextView titleView,
      ConstraintLayout cardLayout, AppCompatTextView labelFirst,
      AppCompatImageView iconThird, AppCompatTextView labelSecond,
      AppCompatTextView labelThird, TextView valueView,
      LinearLayout actionsContainer, AppCompatImageView iconFourth,
      AppCompatTextView labelFourth, AccountsActionCustomItem actionFirst,
      AccountsActionCustomItem actionSecond, AppCompatImageView iconFifth,
      ProgressBar progressBar, FrameLayout bannerContainer,
      BannerViewOriginalAspectRatio bannerView, LinearLayout footerContainer,
      ConstraintLayout footerLayout, View dividerView,
      TextView footerText) {
    this.rootScroll = rootScroll;
    this.barrier = barrier;
    this.contentGroup = contentGroup;
    this.iconFirst = iconFirst;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.iconSecond = iconSecond;
    this.titleView = titleView;
    this.cardLayout = cardLayout;
    this.labelFirst = labelFirst;
    this.iconThird = iconThird;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.valueView = valueView;
    this.actionsContainer = actionsContainer;
    this.iconFourth = iconFourth;
    this.labelFourth = labelFourth;
    this.actionFirst = actionFirst;
    this.actionSecond = actionSecond;
    this.iconFifth = iconFifth;
    this.progressBar = progressBar;
    this.bannerContainer = bannerContainer;
    this.bannerView = bannerView;
    this.footerContainer = footerContainer;
    this.footerLayout = footerLayout;
    this.dividerView = dividerView;
    this.footerText = footerText;
  }

  /**
   * Resolves each view with findViewById, which searches rootView and its descendants and returns
   * null when no view carries the ID. Lookups run in field order, so when several views are absent
   * only the first one in this order is reported.
   */
  public static AccountsScreenBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path. The
    // block can only end normally by returning, so the code after it runs only for a missing view.
    missingId: {
      // id is written before each lookup rather than after it, so a break leaves id holding
      // exactly the ID whose lookup returned null.
      id = ViewIds.accountsBarrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.accountsContentGroup;
      Group contentGroup = rootView.findViewById(id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ViewIds.accountsIconFirst;
      AppCompatImageView iconFirst = rootView.findViewById(id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ViewIds.accountsGuidelineStart;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.accountsGuidelineEnd;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.accountsIconSecond;
      AppCompatImageView iconSecond = rootView.findViewById(id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ViewIds.accountsTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.accountsCard;
      ConstraintLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.accountsLabelFirst;
      AppCompatTextView labelFirst = rootView.findViewById(id);
      if (labelFirst == null) {
        break missingId;
      }

      id = ViewIds.accountsIconThird;
      AppCompatImageView iconThird = rootView.findViewById(id);
      if (iconThird == null) {
        break missingId;
      }

      id = ViewIds.accountsLabelSecond;
      AppCompatTextView labelSecond = rootView.findViewById(id);
      if (labelSecond == null) {
        break missingId;
      }

      id = ViewIds.accountsLabelThird;
      AppCompatTextView labelThird = rootView.findViewById(id);
      if (labelThird == null) {
        break missingId;
      }

      id = ViewIds.accountsValue;
      TextView valueView = rootView.findViewById(id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds.accountsActionsContainer;
      LinearLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = ViewIds.accountsIconFourth;
      AppCompatImageView iconFourth = rootView.findViewById(id);
      if (iconFourth == null) {
        break missingId;
      }

      id = ViewIds.accountsLabelFourth;
      AppCompatTextView labelFourth = rootView.findViewById(id);
      if (labelFourth == null) {
        break missingId;
      }

      id = ViewIds.accountsActionFirst;
      AccountsActionCustomItem actionFirst = rootView.findViewById(id);
      if (actionFirst == null) {
        break missingId;
      }

      id = ViewIds.accountsActionSecond;
      AccountsActionCustomItem actionSecond = rootView.findViewById(id);
      if (actionSecond == null) {
        break missingId;
      }

      id = ViewIds.accountsIconFifth;
      AppCompatImageView iconFifth = rootView.findViewById(id);
      if (iconFifth == null) {
        break missingId;
      }

      id = ViewIds.accountsProgressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.accountsBannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = ViewIds.accountsBanner;
      BannerViewOriginalAspectRatio bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = ViewIds.accountsFooterContainer;
      LinearLayout footerContainer = rootView.findViewById(id);
      if (footerContainer == null) {
        break missingId;
      }

      id = ViewIds.accountsFooterLayout;
      ConstraintLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.accountsDivider;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.accountsFooterText;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The root itself is cast, not looked up, so a
      // root of another type throws ClassCastException here even though every child was found.
      return new AccountsScreenBinding((NestedScrollView) rootView, barrier, contentGroup, iconFirst,
          guidelineStart, guidelineEnd, iconSecond, titleView, cardLayout, labelFirst, iconThird,
          labelSecond, labelThird, valueView, actionsContainer, iconFourth, labelFourth,
          actionFirst, actionSecond, iconFifth, progressBar, bannerContainer, bannerView,
          footerContainer, footerLayout, dividerView, footerText);
    }
    // Runs only after a break, so id names the absent view. getResourceName turns the int into a
    // readable resource name, and the exception message shows that name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means callers never receive a holder with a null field, rather than
    // hitting a null dereference later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the rootScroll field, typed as NestedScrollView, which is the same view that bind was
   * called with.
   */
  public NestedScrollView getRoot() {
    return rootScroll;
  }
}
