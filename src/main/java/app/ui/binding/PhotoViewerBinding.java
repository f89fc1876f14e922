/*
 * Binds a ConstraintLayout root containing a toolbar, a plain ImageView, a PhotoView and a caption
 * text. bind looks up the four child IDs in that order and throws on the first absent one, giving
 * its resource name. Otherwise it builds an immutable holder around the cast root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;

import app.base.ViewIds;

public final class PhotoViewerBinding {
  public final ConstraintLayout rootView;

  public final Toolbar toolbar;

  public final ImageView imageView;

  /**
   * PhotoView is an ImageView subclass with pinch-zoom support. It is bound under its own ID, so
   * this field and imageView are always two separate views.
   */
  public final PhotoView photoView;

  public final TextView captionView;

  public PhotoViewerBinding(ConstraintLayout rootView, Toolbar toolbar,
      ImageView imageView, PhotoView photoView,
      TextView captionView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imageView = imageView;
    this.photoView = photoView;
    this.captionView = captionView;
  }

  public static PhotoViewerBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.photoViewerToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.photoViewerImage;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.photoViewerPhoto;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = ViewIds.photoViewerCaption;
      TextView captionView = rootView.findViewById(id);
      if (captionView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // children were found.
      return new PhotoViewerBinding((ConstraintLayout) rootView, toolbar, imageView, photoView,
          captionView);
    }
    // Reached only through a break, so the message names the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
