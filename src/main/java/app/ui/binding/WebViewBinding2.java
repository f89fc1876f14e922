/*
 * Binds a LinearLayout root to its toolbar and its CustomWebView. bind looks up the toolbar first,
 * then the web view, and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.base.ViewIds;
import ru.valledex.lkkcomu.view.custom.CustomWebView;

public final class WebViewBinding2 {

    public final LinearLayout root;

    public final Toolbar toolbar;

    public final CustomWebView webView;

    public WebViewBinding2(
            LinearLayout root,
            Toolbar toolbar,
            CustomWebView webView
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    /**
     * Wrong view classes under either id throw ClassCastException from the casts. For example,
     * with the toolbar present but no Kd view, the message names Kd.
     */
    public static WebViewBinding2 bind(View view) {
        int id;
        id = ViewIds.Jd;
        {
            Toolbar toolbar = (Toolbar) view.findViewById(id);
            if (toolbar != null) {
                id = ViewIds.Kd;
                {
                    CustomWebView webView = (CustomWebView) view.findViewById(id);
                    if (webView != null) {
                        return new WebViewBinding2(
                                (LinearLayout) view,
                                toolbar,
                                webView
                        );
                    }
                }
            }
        }
        // id holds the constant of whichever of the two lookups returned null.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        view.getResources().getResourceName(id)
                )
        );
    }

}
