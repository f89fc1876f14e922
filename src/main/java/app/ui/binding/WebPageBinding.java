/*
 * Binds a web page screen. bind finds a CustomWebView, an appcompat Toolbar and a title TextView
 * under the root in that order and returns them with the root as a ConstraintLayout. If one is
 * missing, it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;
import ru.valledex.lkkcomu.view.custom.CustomWebView;

public final class WebPageBinding {

    public final ConstraintLayout root;
    public final CustomWebView webView;
    public final Toolbar toolbar;
    public final TextView titleView;

    public WebPageBinding(ConstraintLayout rootView, CustomWebView webContainer, Toolbar toolbarView,
                           TextView titleLabel) {
        this.root = rootView;
        this.webView = webContainer;
        this.toolbar = toolbarView;
        this.titleView = titleLabel;
    }

    public static WebPageBinding bind(View rootView) {
        int id = ViewIds.g1;
        // The cast requires the view under this ID to be a CustomWebView or a subclass of it. Any
        // other view type there throws ClassCastException, not the missing-view exception.
        CustomWebView webView = (CustomWebView) rootView.findViewById(id);
        if (webView != null) {
            id = ViewIds.cg;
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar != null) {
                id = ViewIds.wj;
                TextView titleView = (TextView) rootView.findViewById(id);
                if (titleView != null) {
                    return new WebPageBinding((ConstraintLayout) rootView, webView, toolbar, titleView);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
