/*
 * Binds a list screen whose ConstraintLayout root holds left and right buttons, a title, a
 * HorizontalScrollView, a toolbar, a ProgressBar and a RecyclerView. bind looks up the seven
 * children in that order and throws a NullPointerException naming the first one that is absent.
 * Only when all seven are found does it cast the root and pass everything to the constructor,
 * which stores the references in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ScrollableListBinding {
  public final ConstraintLayout rootView;

  public final Button leftButton;

  public final Button rightButton;

  public final TextView titleView;

  /**
   * Bound as the HorizontalScrollView itself; whatever it scrolls is not bound here and has to be
   * reached through this view.
   */
  public final HorizontalScrollView scrollView;

  public final Toolbar toolbar;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public ScrollableListBinding(ConstraintLayout rootView, Button leftButton,
      Button rightButton, TextView titleView,
      HorizontalScrollView scrollView, Toolbar toolbar,
      ProgressBar progressBar, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleView = titleView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * Walks the seven lookups in order, and id always names the latest one attempted. For example,
   * if the progress bar is absent, the first five succeed, id becomes
   * ViewIds.scrollableListProgressBar, the break skips the recycler lookup, and the exception
   * reports the progress bar.
   */
  public static ScrollableListBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.scrollableListLeftButton;
      Button leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.scrollableListRightButton;
      Button rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = ViewIds.scrollableListTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.scrollableListScrollView;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.scrollableListToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.scrollableListProgressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scrollableListRecycler;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all children are found, so a root of another
      // class is reported as ClassCastException, never as a missing view.
      return new ScrollableListBinding((ConstraintLayout) rootView, leftButton, rightButton,
          titleView, scrollView, toolbar, progressBar, recyclerView);
    }
    // Builds the readable resource name only on the failure path, just before throwing
    // NullPointerException instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
