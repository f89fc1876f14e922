/*
 * Binds a LinearLayout root that carries an app bar, a frame container, tabs, a toolbar and a
 * ViewPager. bind looks up those five child IDs in turn and throws NullPointerException naming the
 * first one missing. contentLayout has no lookup of its own: it is the root cast to LinearLayout.
 * So rootView and contentLayout always refer to the same object, and a change made through either
 * field affects that one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.base.ViewIds;

public final class LinearTabPagerBinding {
  public final LinearLayout rootView;

  public final AppBarLayout appBar;

  public final FrameLayout frameContainer;

  public final LinearLayout contentLayout;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  public LinearTabPagerBinding(LinearLayout rootView, AppBarLayout appBar,
      FrameLayout frameContainer, LinearLayout contentLayout,
      TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.frameContainer = frameContainer;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public static LinearTabPagerBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.linearTabPagerAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.linearTabPagerFrame;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      // Takes the root itself as contentLayout, with no ID. This cast runs before the tabs lookup.
      // A root that is not a LinearLayout therefore throws ClassCastException before a missing
      // tabs, toolbar or pager view can be reported, though a missing app bar or frame is still
      // reported first.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.linearTabPagerTabs;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.linearTabPagerToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.linearTabPagerViewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. This second cast cannot fail, because
      // the same cast already succeeded when contentLayout was assigned.
      return new LinearTabPagerBinding((LinearLayout) rootView, appBar, frameContainer,
          contentLayout, tabLayout, toolbar, viewPager);
    }
    // Runs only after a break, so id holds the child ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
