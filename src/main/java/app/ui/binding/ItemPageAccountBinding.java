/*
 * Binds item_page_account: bind finds all 21 child views by id in a fixed order, each typed by the
 * variable it is stored in, and passes them with the root to the constructor. A labelled block
 * lets any failed lookup jump past the return to a single shared throw, with id still holding the
 * id that failed. The public constructor only stores what it is given, so code that already holds
 * the views can build a binding with no lookups or checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;
import android.widget.TextView;

import ru.valledex.lkcomu_vld.R;
import ru.valledex.lkkcomu.presentation.screen.accounts.banner.BannerViewOriginalAspectRatio;
import ru.valledex.lkkcomu.presentation.screen.accounts.pager.item.custom.AccountsActionCustomItem;

/**
 * Holds the views of one account page (layout item_page_account).
 */
public final class ItemPageAccountBinding {
  /**
   * The inflated root itself, stored as the LinearLayout it is cast to in bind.
   */
  public final LinearLayout root;

  public final TextView titleView;

  public final ImageView iconThird;

  public final ImageView itemAccountPageNotification;

  public final TextView unreadNotificationsCountIv;

  public final TextView labelSecond;

  public final LinearLayout payStateHintLayout;

  public final TextView labelThird;

  public final ImageView iconScheduledInspectionWarning;

  public final ImageView balanceDetailsButton;

  public final AccountsActionCustomItem actionFirst;

  /**
   * Declared as a plain View, so whatever view carries this id is accepted.
   */
  public final View dividerView;

  public final AccountsActionCustomItem actionSecond;

  public final LinearLayout itemAccountGiftButton;

  public final TextView labelFirst;

  public final LinearLayout itemAccountPageButton;

  public final ImageView itemAccountPageButtonCritical;

  public final TextView labelFourth;

  /**
   * Custom view types resolve like platform ones; the id only has to sit on an instance of this
   * class or a subclass.
   */
  public final BannerViewOriginalAspectRatio lsBannerElementContainer;

  /**
   * A ConstraintLayout Group is a View in the hierarchy, so findViewById returns it like any other
   * child.
   */
  public final Group contentGroup;

  public final FrameLayout itemAccountPageProgressBarContainer;

  public final ProgressBar itemAccountPageProgressBar;

  /**
   * Arguments are stored as given, with no null checks. Their order must match the field list,
   * because many share a type and a swap would still compile.
   */
  public ItemPageAccountBinding(LinearLayout root,
      TextView titleView,
      ImageView iconThird,
      ImageView itemAccountPageNotification,
      TextView unreadNotificationsCountIv,
      TextView labelSecond,
      LinearLayout payStateHintLayout,
      TextView labelThird,
      ImageView iconScheduledInspectionWarning,
      ImageView balanceDetailsButton,
      AccountsActionCustomItem actionFirst,
      View dividerView,
      AccountsActionCustomItem actionSecond,
      LinearLayout itemAccountGiftButton,
      TextView labelFirst,
      LinearLayout itemAccountPageButton,
      ImageView itemAccountPageButtonCritical,
      TextView labelFourth,
      BannerViewOriginalAspectRatio lsBannerElementContainer,
      Group contentGroup,
      FrameLayout itemAccountPageProgressBarContainer,
      ProgressBar itemAccountPageProgressBar) {
    this.root = root;
    this.titleView = titleView;
    this.iconThird = iconThird;
    this.itemAccountPageNotification = itemAccountPageNotification;
    this.unreadNotificationsCountIv = unreadNotificationsCountIv;
    this.labelSecond = labelSecond;
    this.payStateHintLayout = payStateHintLayout;
    this.labelThird = labelThird;
    this.iconScheduledInspectionWarning = iconScheduledInspectionWarning;
    this.balanceDetailsButton = balanceDetailsButton;
    this.actionFirst = actionFirst;
    this.dividerView = dividerView;
    this.actionSecond = actionSecond;
    this.itemAccountGiftButton = itemAccountGiftButton;
    this.labelFirst = labelFirst;
    this.itemAccountPageButton = itemAccountPageButton;
    this.itemAccountPageButtonCritical = itemAccountPageButtonCritical;
    this.labelFourth = labelFourth;
    this.lsBannerElementContainer = lsBannerElementContainer;
    this.contentGroup = contentGroup;
    this.itemAccountPageProgressBarContainer = itemAccountPageProgressBarContainer;
    this.itemAccountPageProgressBar = itemAccountPageProgressBar;
  }

  /**
   * Throws NullPointerException naming the first view not found; the root must be a LinearLayout.
   */
  public static ItemPageAccountBinding bind(View rootView) {
    // Updated before every lookup, so a failed lookup leaves the id of that view here. It is
    // declared outside the block because the throw after the block reads it.
    int id;
    // A break from this label skips the return and lands on the throw below. The block never
    // finishes normally, because it ends in a return.
    missingId: {
      id = R.id.titleView;
      // The assignment casts to TextView, so a different view class under this id throws
      // ClassCastException here instead of taking the missing-view path.
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iconThird;
      ImageView iconThird = rootView.findViewById(id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.itemAccountPageNotification;
      ImageView itemAccountPageNotification = rootView.findViewById(id);
      if (itemAccountPageNotification == null) {
        break missingId;
      }

      id = R.id.unreadNotificationsCountIv;
      TextView unreadNotificationsCountIv = rootView.findViewById(id);
      if (unreadNotificationsCountIv == null) {
        break missingId;
      }

      id = R.id.labelSecond;
      TextView labelSecond = rootView.findViewById(id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.payStateHintLayout;
      LinearLayout payStateHintLayout = rootView.findViewById(id);
      if (payStateHintLayout == null) {
        break missingId;
      }

      id = R.id.labelThird;
      TextView labelThird = rootView.findViewById(id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.iconScheduledInspectionWarning;
      ImageView iconScheduledInspectionWarning = rootView.findViewById(id);
      if (iconScheduledInspectionWarning == null) {
        break missingId;
      }

      id = R.id.balanceDetailsButton;
      ImageView balanceDetailsButton = rootView.findViewById(id);
      if (balanceDetailsButton == null) {
        break missingId;
      }

      // The same lookup for a custom class; a plain View under this id fails the cast rather than
      // counting as missing.
      id = R.id.actionFirst;
      AccountsActionCustomItem actionFirst = rootView.findViewById(id);
      if (actionFirst == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.actionSecond;
      AccountsActionCustomItem actionSecond = rootView.findViewById(id);
      if (actionSecond == null) {
        break missingId;
      }

      id = R.id.itemAccountGiftButton;
      LinearLayout itemAccountGiftButton = rootView.findViewById(id);
      if (itemAccountGiftButton == null) {
        break missingId;
      }

      id = R.id.labelFirst;
      TextView labelFirst = rootView.findViewById(id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.itemAccountPageButton;
      LinearLayout itemAccountPageButton = rootView.findViewById(id);
      if (itemAccountPageButton == null) {
        break missingId;
      }

      id = R.id.itemAccountPageButtonCritical;
      ImageView itemAccountPageButtonCritical = rootView.findViewById(id);
      if (itemAccountPageButtonCritical == null) {
        break missingId;
      }

      id = R.id.labelFourth;
      TextView labelFourth = rootView.findViewById(id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.lsBannerElementContainer;
      BannerViewOriginalAspectRatio lsBannerElementContainer = rootView.findViewById(id);
      if (lsBannerElementContainer == null) {
        break missingId;
      }

      // For example, if everything before this is found but contentGroup is absent, id equals
      // R.id.contentGroup when the break fires, and the error names it.
      id = R.id.contentGroup;
      Group contentGroup = rootView.findViewById(id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.itemAccountPageProgressBarContainer;
      FrameLayout itemAccountPageProgressBarContainer = rootView.findViewById(id);
      if (itemAccountPageProgressBarContainer == null) {
        break missingId;
      }

      // The last lookup; only when it succeeds is the binding built.
      id = R.id.itemAccountPageProgressBar;
      ProgressBar itemAccountPageProgressBar = rootView.findViewById(id);
      if (itemAccountPageProgressBar == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a missing child is reported
      // before a wrong root type.
      return new ItemPageAccountBinding((LinearLayout) rootView, titleView, iconThird, itemAccountPageNotification, unreadNotificationsCountIv, labelSecond, payStateHintLayout, labelThird, iconScheduledInspectionWarning, balanceDetailsButton, actionFirst, dividerView, actionSecond, itemAccountGiftButton, labelFirst, itemAccountPageButton, itemAccountPageButtonCritical, labelFourth, lsBannerElementContainer, contentGroup, itemAccountPageProgressBarContainer, itemAccountPageProgressBar);
    }
    // getResourceName returns package:type/entry, so the message ends in :id/ followed by the
    // missing view's name, for example :id/labelThird.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown directly, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
