/*
 * Casts Glide.v(view) to GlideRequestManager, throwing ClassCastException for any other manager
 * type.
 */
package app.ui.base;

import android.view.View;

import com.bumptech.glide.Glide;

public final class ViewRequests {

  public static GlideRequestManager getRequestManager(View view) {
    return (GlideRequestManager) Glide.v(view);
  }

}
