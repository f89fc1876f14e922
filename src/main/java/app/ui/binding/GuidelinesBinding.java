/*
 * Binds a layout with a ConstraintLayout root that holds two guidelines, a title, an action
 * button, a subtitle and an inner ConstraintLayout. bind looks up the six children in order and
 * throws at the first one that is absent, naming its resource. If all six are found, it casts the
 * root and builds this holder of final references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.base.ViewIds;

public final class GuidelinesBinding {
  /**
   * bind casts the root only after all six lookups succeed, so a missing child is reported before
   * a root of the wrong class fails with ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final TextView titleView;

  public final Button actionButton;

  public final AppCompatTextView subtitleView;

  /**
   * Found by id, so it is a separate view from rootView unless the root itself carries this id,
   * because findViewById also checks the view it is called on.
   */
  public final ConstraintLayout contentLayout;

  public GuidelinesBinding(ConstraintLayout rootView, Guideline startGuideline,
      Guideline endGuideline, TextView titleView,
      Button actionButton, AppCompatTextView subtitleView,
      ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
    this.contentLayout = contentLayout;
  }

  public static GuidelinesBinding bind(View rootView) {
    int id;
    // A break jumps straight to the throw, with id holding the view that failed. For example, a
    // missing title leaves id set to ViewIds.guidelinesTitle, and the button, subtitle and content
    // lookups are skipped.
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

      id = ViewIds.guidelinesTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.guidelinesActionButton;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.guidelinesSubtitle;
      AppCompatTextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.guidelinesContentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      return new GuidelinesBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          titleView, actionButton, subtitleView, contentLayout);
    }
    // The full resource name is built only on the failure path, so successful binds never pay for
    // the string lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
