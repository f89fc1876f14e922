/*
 * Final subclass of Glide's RequestOptions whose overrides keep the options' own type through
 * method chains. Each override passes its arguments unchanged to the same-named superclass method
 * and casts the result, which throws ClassCastException if that result is not a
 * GlideRequestOptions. GlideRequestManager.z feeds any other RequestOptions through a on a new
 * instance, so its stored defaults have this type.
 */
package app.ui.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  /**
   * c, d, e, i, m and b0 appear only in this class and not in GlideRequestBuilder; every other
   * name here matches an override in that builder.
   */
  @Override
  public GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  public GlideRequestOptions d() {
    return (GlideRequestOptions) super.d();
  }

  @Override
  public GlideRequestOptions e() {
    return (GlideRequestOptions) super.e();
  }

  /**
   * Returns the copy as GlideRequestOptions so callers need no cast.
   */
  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public GlideRequestOptions g(Class<?> clazz) {
    return (GlideRequestOptions) super.g(clazz);
  }

  @Override
  public GlideRequestOptions h(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestOptions) super.h(diskCacheStrategy);
  }

  @Override
  public GlideRequestOptions i() {
    return (GlideRequestOptions) super.i();
  }

  @Override
  public GlideRequestOptions j(DownsampleStrategy downsampleStrategy) {
    return (GlideRequestOptions) super.j(downsampleStrategy);
  }

  @Override
  public GlideRequestOptions k(int resourceId) {
    return (GlideRequestOptions) super.k(resourceId);
  }

  @Override
  public GlideRequestOptions l(Drawable drawable) {
    return (GlideRequestOptions) super.l(drawable);
  }

  @Override
  public GlideRequestOptions m() {
    return (GlideRequestOptions) super.m();
  }

  @Override
  public GlideRequestOptions V() {
    return (GlideRequestOptions) super.V();
  }

  @Override
  public GlideRequestOptions W() {
    return (GlideRequestOptions) super.W();
  }

  @Override
  public GlideRequestOptions X() {
    return (GlideRequestOptions) super.X();
  }

  @Override
  public GlideRequestOptions Y() {
    return (GlideRequestOptions) super.Y();
  }

  @Override
  public GlideRequestOptions b0(int i) {
    return (GlideRequestOptions) super.b0(i);
  }

  /**
   * Both ints go through in their given order, with no range check here.
   */
  @Override
  public GlideRequestOptions c0(int i, int i1) {
    return (GlideRequestOptions) super.c0(i, i1);
  }

  @Override
  public GlideRequestOptions d0(int i) {
    return (GlideRequestOptions) super.d0(i);
  }

  @Override
  public GlideRequestOptions e0(Drawable drawable) {
    return (GlideRequestOptions) super.e0(drawable);
  }

  @Override
  public GlideRequestOptions f0(Priority priority) {
    return (GlideRequestOptions) super.f0(priority);
  }

  /**
   * Y binds the value's type to the Option's, so a mismatched pair fails to compile.
   */
  @Override
  public <Y> GlideRequestOptions k0(Option<Y> option, Y y) {
    return (GlideRequestOptions) super.k0(option, y);
  }

  @Override
  public GlideRequestOptions l0(Key transformation) {
    return (GlideRequestOptions) super.l0(transformation);
  }

  /**
   * The float and, below, the booleans are passed on as given; nothing is validated or stored in
   * this class.
   */
  @Override
  public GlideRequestOptions m0(float v) {
    return (GlideRequestOptions) super.m0(v);
  }

  @Override
  public GlideRequestOptions n0(boolean b) {
    return (GlideRequestOptions) super.n0(b);
  }

  @Override
  public GlideRequestOptions o0(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.o0(transformation);
  }

  @Override
  public GlideRequestOptions s0(boolean b) {
    return (GlideRequestOptions) super.s0(b);
  }

  /**
   * Accepts any BaseRequestOptions subtype; GlideRequestManager.z calls it on a new
   * GlideRequestOptions with the plain RequestOptions it was given.
   */
  @Override
  public GlideRequestOptions a(BaseRequestOptions<?> other) {
    return (GlideRequestOptions) super.a(other);
  }

}
