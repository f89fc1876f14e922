/*
 * Subclass of Glide's RequestManager that hands out GlideRequestBuilder instances and keeps its
 * default options as GlideRequestOptions. f builds the builder directly, while the other overrides
 * cast what the superclass returns, which throws ClassCastException if that is not a
 * GlideRequestBuilder or GlideRequestManager.
 */
package app.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

  public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  public synchronized GlideRequestManager d(RequestOptions requestOptions) {
    return (GlideRequestManager) super.d(requestOptions);
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> f(Class<ResourceType> resourceClass) {
    // Passes this manager as the builder's request manager, together with the inherited fields d_4
    // and e.
    return new GlideRequestBuilder<>(d_4, this, resourceClass, e);
  }

  @Override
  public GlideRequestBuilder<Bitmap> k() {
    return (GlideRequestBuilder<Bitmap>) super.k();
  }

  @Override
  public GlideRequestBuilder<Drawable> l() {
    return (GlideRequestBuilder<Drawable>) super.l();
  }

  @Override
  public GlideRequestBuilder<Drawable> r(Uri bitmap) {
    return (GlideRequestBuilder<Drawable>) super.r(bitmap);
  }

  @Override
  public GlideRequestBuilder<Drawable> s(String string) {
    return (GlideRequestBuilder<Drawable>) super.s(string);
  }

  @Override
  public GlideRequestBuilder<Drawable> t(byte[] model) {
    return (GlideRequestBuilder<Drawable>) super.t(model);
  }

  /**
   * Wraps options that are not GlideRequestOptions before applying them.
   */
  @Override
  public void z(RequestOptions defaultRequestOptions) {
    // instanceof is false for null, so a null argument takes the else branch and is handed to a on
    // a fresh GlideRequestOptions.
    if (defaultRequestOptions instanceof GlideRequestOptions) {
      super.z(defaultRequestOptions);
    } else {
      super.z(new GlideRequestOptions().a(defaultRequestOptions));
    }
  }

}
