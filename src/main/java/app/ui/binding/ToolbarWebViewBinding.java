/*
 * Binds a LinearLayout root holding a toolbar and a CustomWebView into a holder of final fields.
 * bind finds both by id and throws a NullPointerException naming the first one absent. Otherwise
 * it casts the root and returns the holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import ru.valledex.lkkcomu.view.custom.CustomWebView;

import app.base.ViewIds;

public final class ToolbarWebViewBinding {
  public final LinearLayout root;

  public final Toolbar toolbar;

  public final CustomWebView webView;

  public ToolbarWebViewBinding(LinearLayout root, Toolbar toolbar,
      CustomWebView webView) {
    this.root = root;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public static ToolbarWebViewBinding bind(View rootView) {
    // A missing view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = ViewIds.toolbarWebViewToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarWebViewWebView;
      // Typed as CustomWebView, so a view under this id that is not a CustomWebView throws
      // ClassCastException rather than the missing-view error.
      CustomWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another class throws ClassCastException here after both
      // lookups succeeded.
      return new ToolbarWebViewBinding((LinearLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
