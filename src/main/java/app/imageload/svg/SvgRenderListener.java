package app.imageload.svg;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Draws loaded SVG pictures in a software layer and resets the layer when loading fails.
 */
public class SvgRenderListener implements RequestListener<PictureDrawable> {

  /**
   * Both callbacks assume the target is a ViewTarget whose getView() is an ImageView. Any other
   * target throws ClassCastException.
   */
  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
    ((ImageView) ((ViewTarget) target).getView()).setLayerType(ImageView.LAYER_TYPE_NONE, null);
    return false;
  }

  @Override
  public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
    ((ImageView) ((ViewTarget) target).getView()).setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
    return false;
  }

}
