/*
 * Binds a header layout whose ConstraintLayout root holds two guidelines, an action button and a
 * custom header component. bind looks up the children in order and throws, naming the resource, at
 * the first one that is absent. It also stores the root a second time as contentLayout, so both
 * fields refer to one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.base.ViewIds;

import ru.valledex.lkkcomu.presentation.screen.catalog.filter.adapters.Service20HeaderComponent;

public final class Service20HeaderBinding {
  public final ConstraintLayout rootView;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  /**
   * Always the same object as rootView when built by bind, so changes made through either field
   * affect the same layout.
   */
  public final ConstraintLayout contentLayout;

  public final Button actionButton;

  public final Service20HeaderComponent header;

  public Service20HeaderBinding(ConstraintLayout rootView,
      Guideline startGuideline, Guideline endGuideline,
      ConstraintLayout contentLayout, Button actionButton,
      Service20HeaderComponent header) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.header = header;
  }

  public static Service20HeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.startGuideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.endGuideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      // The root itself serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root was already cast to ConstraintLayout on the line above. So a root of another
      // class throws ClassCastException at that point, before this button or the header is
      // checked, even if they are also missing.
      id = ViewIds.serviceHeaderActionButton;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      // The header is a custom component type; a view with this id but another class fails the
      // implicit cast with ClassCastException rather than taking the missing-view path.
      id = ViewIds.serviceHeader;
      Service20HeaderComponent header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The root is cast again here for the rootView argument, producing the same reference
      // already held in contentLayout.
      return new Service20HeaderBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          contentLayout, actionButton, header);
    }
    // id holds whichever lookup broke out of the block, and it is turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
