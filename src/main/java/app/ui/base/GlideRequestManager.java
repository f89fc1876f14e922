package app.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import d.c.a.c_2;
import d.c.a.k_2;
import d.c.a.q.l_2;
import d.c.a.q.q_2;
import d.c.a.t.f_2;

/**
 * The casts in k, l, r, s and t throw ClassCastException unless the superclass returns
 * GlideRequestBuilder instances, such as the ones f creates.
 */
public class GlideRequestManager extends k_2 {

  public GlideRequestManager(c_2 glide, l_2 lifecycle, q_2 requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  public synchronized GlideRequestManager d(f_2 requestOptions) {
    return (GlideRequestManager) super.d(requestOptions);
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> f(Class<ResourceType> resourceClass) {
    // Each builder gets this manager, so it refers back to the manager that created it.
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
  public void z(f_2 defaultRequestOptions) {
    // This keeps the stored defaults always of type GlideRequestOptions.
    if (defaultRequestOptions instanceof GlideRequestOptions) {
      super.z(defaultRequestOptions);
    } else {
      super.z(new GlideRequestOptions().a(defaultRequestOptions));
    }
  }

}
