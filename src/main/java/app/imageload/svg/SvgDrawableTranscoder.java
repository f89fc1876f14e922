package app.imageload.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import d.c.a.p.i_2;
import d.c.a.p.o.u;
import d.c.a.p.q.i.e_2;
import d.d.a.h_2;

public class SvgDrawableTranscoder implements e_2<h_2, PictureDrawable> {

  @Override public u<PictureDrawable> a(u<h_2> toTranscode, i_2 options) {
    h_2 svg = toTranscode.get();
    // The options are not used. The drawable's intrinsic size comes from the recorded picture.
    Picture picture = svg.k();
    PictureDrawable drawable = new PictureDrawable(picture);
    return new d.c.a.p.q.b_2<>(drawable);
  }
}
