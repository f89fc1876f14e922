/*
 * Binds a small card whose ConstraintLayout root holds a RecyclerView and a TextView. bind finds
 * both children, throws a NullPointerException naming the first one that is absent, and otherwise
 * casts the root and returns the holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class RecyclerCardBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView listView;

  public final TextView emptyView;

  public RecyclerCardBinding(ConstraintLayout rootView, RecyclerView listView,
      TextView emptyView) {
    this.rootView = rootView;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  /**
   * The list is checked first, so when both children are absent the exception names
   * ViewIds.recyclerCardList.
   */
  public static RecyclerCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.recyclerCardList;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardEmpty;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      return new RecyclerCardBinding((ConstraintLayout) rootView, listView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
