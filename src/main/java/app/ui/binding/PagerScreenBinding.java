/*
 * Binds a screen whose ConstraintLayout root holds three buttons, a LinearLayout of tabs and a
 * ViewPager. bind resolves the five children in order, throws a NullPointerException naming the
 * first one that is absent, and otherwise casts the root and returns an immutable holder of the
 * references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.base.ViewIds;

public final class PagerScreenBinding {
  public final ConstraintLayout rootView;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final LinearLayout tabLayout;

  public final ViewPager pager;

  public PagerScreenBinding(ConstraintLayout rootView, Button firstButton,
      Button secondButton, Button thirdButton,
      LinearLayout tabLayout, ViewPager pager) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  /**
   * Checks each child in turn; a null result breaks to the throw with id still set to that child.
   * For example, if the pager is absent, id equals ViewIds.pagerView after all three buttons and
   * the tab layout were found.
   */
  public static PagerScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.pagerFirstButton;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.pagerSecondButton;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.pagerThirdButton;
      Button thirdButton = rootView.findViewById(id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.pagerTabLayout;
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.pagerView;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after every child has been found, so a
      // root of another class throws ClassCastException only when nothing is missing.
      return new PagerScreenBinding((ConstraintLayout) rootView, firstButton, secondButton,
          thirdButton, tabLayout, pager);
    }
    // Converts the failing id into its "package:type/entry" resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
