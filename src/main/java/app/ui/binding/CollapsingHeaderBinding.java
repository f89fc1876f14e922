/*
 * Collects thirteen child views of a header layout, plus its ConstraintLayout root, into one
 * holder of final fields, so callers reach each widget through a field instead of repeated
 * lookups. The static bind method is the only path shown that fills the holder. It looks up each
 * child by resource id in a fixed order and stops at the first one that is absent, throwing with
 * that id's resource name. Otherwise it casts the root and passes every view to the constructor.
 * The fields are final, so a holder never changes after construction and stays tied to the view
 * tree it was bound from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.base.ViewIds;

public final class CollapsingHeaderBinding {
  /**
   * The same object that was passed to bind, held under its ConstraintLayout type; a root of any
   * other class fails with ClassCastException before a holder exists.
   */
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper rather than a visible widget, but still a View subclass, which is
   * why findViewById can return it like the other children.
   */
  public final Barrier barrier;

  public final ImageView imageView;

  public final Toolbar toolbar;

  public final View dividerTop;

  public final AppCompatTextView titleText;

  public final View dividerMiddle;

  public final AppCompatTextView infoText;

  public final AppCompatTextView dateText;

  public final AppCompatTextView statusText;

  public final View dividerBottom;

  public final AppCompatTextView captionText;

  public final AppCompatTextView footerText;

  public final AppBarLayout appBar;

  /**
   * Stores its arguments as given without checking them, so only bind guarantees that no field is
   * null; code calling the constructor directly must supply every view itself.
   */
  public CollapsingHeaderBinding(ConstraintLayout rootView, Barrier barrier,
      ImageView imageView, Toolbar toolbar, View dividerTop,
      AppCompatTextView titleText, View dividerMiddle,
      AppCompatTextView infoText, AppCompatTextView dateText,
      AppCompatTextView statusText, View dividerBottom,
      AppCompatTextView captionText, AppCompatTextView footerText,
      AppBarLayout appBar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imageView = imageView;
    this.toolbar = toolbar;
    this.dividerTop = dividerTop;
    this.titleText = titleText;
    this.dividerMiddle = dividerMiddle;
    this.infoText = infoText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.dividerBottom = dividerBottom;
    this.captionText = captionText;
    this.footerText = footerText;
    this.appBar = appBar;
  }

  /**
   * Fails fast on the first absent view. For example, if the image id has no view under rootView,
   * the barrier lookup succeeds, id is left at the image id, and the toolbar and all later lookups
   * never run.
   */
  public static CollapsingHeaderBinding bind(View rootView) {
    // A missing view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = ViewIds.collapsingHeaderBarrier;
      // findViewById searches rootView itself and all its descendants; assigning the result to
      // Barrier means a view of another class under this id throws ClassCastException instead of
      // reaching the missing-view report.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderImage;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderDividerTop;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderTitleText;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderDividerMiddle;
      View dividerMiddle = rootView.findViewById(id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderInfoText;
      AppCompatTextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderDateText;
      AppCompatTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderStatusText;
      AppCompatTextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderDividerBottom;
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderCaptionText;
      AppCompatTextView captionText = rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderFooterText;
      AppCompatTextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.collapsingHeaderAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed, so a missing child is reported
      // before a wrong root type is noticed.
      return new CollapsingHeaderBinding((ConstraintLayout) rootView, barrier, imageView, toolbar,
          dividerTop, titleText, dividerMiddle, infoText, dateText, statusText, dividerBottom,
          captionText, footerText, appBar);
    }
    // getResourceName gives the package:type/entry form of the id recorded by the last assignment
    // before the break; if that id is unknown to the resources it throws
    // Resources.NotFoundException instead, and the line below is not reached.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with the resource name as the only detail,
    // so handlers for ClassCastException or Resources.NotFoundException do not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
