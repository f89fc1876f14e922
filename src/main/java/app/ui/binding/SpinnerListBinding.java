/*
 * Binds a LinearLayout root holding a Spinner and a RecyclerView. bind finds the spinner first and
 * then the list, and throws NullPointerException with the resource name of the first one missing.
 * Otherwise it casts the root and stores all three views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class SpinnerListBinding {
  public final LinearLayout rootView;

  public final Spinner spinner;

  public final RecyclerView recyclerView;

  public SpinnerListBinding(LinearLayout rootView, Spinner spinner,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.recyclerView = recyclerView;
  }

  public static SpinnerListBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.spinnerListSpinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.spinnerListRecycler;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new SpinnerListBinding((LinearLayout) rootView, spinner, recyclerView);
    }
    // If both children are absent, only the spinner's ID is reported, because it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
