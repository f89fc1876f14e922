package app.imageload.svg;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import d.c.a.t.e_2;
import d.c.a.t.j.h_2;

/**
 * Draws loaded SVG pictures in a software layer and resets the layer when loading fails.
 */
public class SvgRenderListener implements e_2<PictureDrawable> {

  /**
   * Both callbacks assume the target is a d.c.a.t.j.e_2 whose l() is an ImageView. Any other
   * target throws ClassCastException.
   */
  @Override
  public boolean a(GlideException e, Object model, h_2<PictureDrawable> target, boolean isFirstResource) {
    ((ImageView) ((d.c.a.t.j.e_2) target).l()).setLayerType(ImageView.LAYER_TYPE_NONE, null);
    return false;
  }

  @Override
  public boolean b(PictureDrawable resource, Object model, h_2<PictureDrawable> target, d.c.a.p.a_2 dataSource, boolean isFirstResource) {
    ((ImageView) ((d.c.a.t.j.e_2) target).l()).setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
    return false;
  }

}
