/*
 * Binds a card whose ConstraintLayout root holds an SVG image view, a title and a subtitle. bind
 * finds all three, throws a NullPointerException naming the first one that is absent, and
 * otherwise casts the root and returns a holder of final references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

import ru.valledex.lkkcomu.view.custom.ImageViewSVG;

public final class SvgCardBinding {
  public final ConstraintLayout rootView;

  public final ImageViewSVG svgImage;

  public final TextView titleView;

  public final TextView subtitleView;

  public SvgCardBinding(ConstraintLayout rootView, ImageViewSVG svgImage,
      TextView titleView, TextView subtitleView) {
    this.rootView = rootView;
    this.svgImage = svgImage;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Lookups run image, title, subtitle; for example, a missing title leaves id at
   * ViewIds.svgCardTitle and the subtitle lookup is skipped.
   */
  public static SvgCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.svgCardImage;
      ImageViewSVG svgImage = rootView.findViewById(id);
      if (svgImage == null) {
        break missingId;
      }

      id = ViewIds.svgCardTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.svgCardSubtitle;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, so a missing child is always
      // reported before a wrong root class.
      return new SvgCardBinding((ConstraintLayout) rootView, svgImage, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
