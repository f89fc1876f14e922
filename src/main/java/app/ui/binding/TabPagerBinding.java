/*
 * Binds a ConstraintLayout root with an app bar, a back ImageButton, tabs, a toolbar and a
 * ViewPager. bind looks up those five child IDs in order and throws on the first one missing.
 * contentLayout is not looked up; it is the root cast to ConstraintLayout. So contentLayout and
 * rootView are one object, and anything set through either field applies to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.base.ViewIds;

public final class TabPagerBinding {
  public final ConstraintLayout rootView;

  public final AppBarLayout appBar;

  public final ImageButton backButton;

  public final ConstraintLayout contentLayout;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  public TabPagerBinding(ConstraintLayout rootView, AppBarLayout appBar,
      ImageButton backButton, ConstraintLayout contentLayout,
      TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public static TabPagerBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.tabPagerAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.tabPagerBackButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Takes the root itself as contentLayout, with no ID. Because this cast runs before the tabs
      // lookup, a root of the wrong type throws ClassCastException before a missing tabs, toolbar
      // or pager view can be reported. A missing app bar or back button is still reported first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.tabPagerTabs;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tabPagerToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tabPagerViewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The repeated cast for rootView cannot fail here, because the same cast already succeeded
      // for contentLayout.
      return new TabPagerBinding((ConstraintLayout) rootView, appBar, backButton, contentLayout,
          tabLayout, toolbar, viewPager);
    }
    // Runs only after a break, so id is the child ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
