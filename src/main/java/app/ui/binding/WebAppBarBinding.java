/*
 * Binds a ConstraintLayout root with an app bar, a CustomWebView, a progress bar and a toolbar
 * into a holder of final fields. bind looks them up in field order. It returns the filled holder,
 * or throws a NullPointerException with the resource name of the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.valledex.lkkcomu.view.custom.CustomWebView;

import app.base.ViewIds;

public final class WebAppBarBinding {
  public final ConstraintLayout root;

  public final AppBarLayout appBar;

  /**
   * Stored as found; nothing here loads content into it or connects it to progressBar.
   */
  public final CustomWebView webView;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public WebAppBarBinding(ConstraintLayout root, AppBarLayout appBar,
      CustomWebView webView, ProgressBar progressBar,
      Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.webView = webView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  /**
   * Each lookup starts again from rootView, so the toolbar is found at any depth, including inside
   * the app bar, and its check does not rely on the app bar's.
   */
  public static WebAppBarBinding bind(View rootView) {
    // A missing view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = ViewIds.webAppBarAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.webAppBarWebView;
      CustomWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds.webAppBarProgressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.webAppBarToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new WebAppBarBinding((ConstraintLayout) rootView, appBar, webView, progressBar,
          toolbar);
    }
    // id holds the last value assigned before the break, so the resource name here is that of the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
