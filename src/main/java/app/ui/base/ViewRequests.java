package app.ui.base;

import android.view.View;

import d.c.a.c_2;

public final class ViewRequests {

  public static GlideRequestManager getRequestManager(View view) {
    // The cast throws ClassCastException unless the returned manager is a GlideRequestManager.
    return (GlideRequestManager) c_2.v(view);
  }

}
