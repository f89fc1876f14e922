/*
 * Subclass of Glide's RequestBuilder whose overrides keep the builder's own type through method
 * chains, so callers of GlideRequestManager never fall back to the base type. Each override passes
 * its arguments unchanged to the superclass method of the same name and casts the result, adding
 * no state or logic of its own. The cast succeeds only while the superclass returns an instance of
 * this class; any other object raises ClassCastException at the call.
 */
package app.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


  /**
   * Hands all four arguments to RequestBuilder unchanged; GlideRequestManager.f calls it with
   * itself as the request manager.
   */
  public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * t0 and G0 both take a RequestListener typed to TranscodeType and differ only in which
   * superclass method they reach.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> t0(RequestListener<TranscodeType> transitionOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.t0(transitionOptions);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(BaseRequestOptions<?> other) {
    return (GlideRequestBuilder<TranscodeType>) super.a(other);
  }

  /**
   * The covariant return lets a copy be chained without a cast at the call site.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> g(Class<?> clazz) {
    return (GlideRequestBuilder<TranscodeType>) super.g(clazz);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> h(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.h(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> j(DownsampleStrategy downsampleStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.j(downsampleStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> k(int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.k(resourceId);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> l(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.l(drawable);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> G0(RequestListener<TranscodeType> transitionOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.G0(transitionOptions);
  }

  /**
   * H0, I0, J0 and K0 differ only in parameter type, so Java picks one by the argument's static
   * type; a Uri held in an Object variable reaches I0, not H0.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> H0(Uri uri) {
    return (GlideRequestBuilder<TranscodeType>) super.H0(uri);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> I0(Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.I0(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> J0(String string) {
    return (GlideRequestBuilder<TranscodeType>) super.J0(string);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> K0(byte[] model) {
    return (GlideRequestBuilder<TranscodeType>) super.K0(model);
  }

  /**
   * V, W, X and Y take no arguments and only narrow what the superclass returns.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> V() {
    return (GlideRequestBuilder<TranscodeType>) super.V();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> W() {
    return (GlideRequestBuilder<TranscodeType>) super.W();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> X() {
    return (GlideRequestBuilder<TranscodeType>) super.X();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> Y() {
    return (GlideRequestBuilder<TranscodeType>) super.Y();
  }

  /**
   * Both ints are passed through with no range check here.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> c0(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>) super.c0(width, height);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> d0(int placeholderId) {
    return (GlideRequestBuilder<TranscodeType>) super.d0(placeholderId);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> e0(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.e0(drawable);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> f0(Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.f0(priority);
  }

  /**
   * The type variable Y ties the value to the Option's type, so a mismatched value fails to
   * compile rather than failing at run time.
   */
  @Override
  public <Y> GlideRequestBuilder<TranscodeType> k0(Option<Y> option, Y y) {
    return (GlideRequestBuilder<TranscodeType>) super.k0(option, y);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> l0(Key transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.l0(transformation);
  }

  /**
   * The float goes to the superclass as given; no bounds are checked here.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> m0(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.m0(sizeMultiplier);
  }

  /**
   * n0 and s0 each pass a single boolean straight through; neither value is checked or stored
   * here.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> n0(boolean isCacheable) {
    return (GlideRequestBuilder<TranscodeType>) super.n0(isCacheable);
  }

  /**
   * Only a Transformation over Bitmap is accepted, whatever TranscodeType is.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> o0(Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.o0(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> N0(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    // Unlike t0 and G0, which take RequestListener options tied to TranscodeType, this accepts a TransitionOptions
    // whose second type may be any supertype of TranscodeType.
    return (GlideRequestBuilder<TranscodeType>) super.N0(transitionOptions);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> s0(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.s0(skipMemoryCache);  }
}
