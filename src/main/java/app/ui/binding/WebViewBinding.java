/*
 * Binds a ConstraintLayout root to four children found by resource ID: an AppBarLayout, a
 * CustomWebView, a ProgressBar and a Toolbar. bind looks them up in that order and throws a
 * NullPointerException naming the first missing one. Otherwise it returns an immutable holder of
 * the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.valledex.lkkcomu.view.custom.CustomWebView;

import app.base.ViewIds;

public final class WebViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final ProgressBar progressBar;

    @NonNull public final Toolbar toolbar;

    @NonNull public final CustomWebView webView;

    /**
     * Parameter order (appBar, webView, progressBar, toolbar) must match the call in bind, not the
     * field order.
     */
    public WebViewBinding(
            @NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
            @NonNull CustomWebView webView, @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.webView = webView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // Any null lookup breaks out of this block with id set to that ID, skipping the return.
        missingId:
        {
            id = ViewIds.appBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            // The view with this ID must be a CustomWebView; a plain WebView there throws
            // ClassCastException rather than a missing-view error.
            id = ViewIds.webView;
            CustomWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The toolbar field is backed by the webToolbar ID.
            id = ViewIds.webToolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new WebViewBinding((ConstraintLayout) rootView, appBar, webView, progressBar,
                    toolbar);
        }
        // getResourceName throws Resources.NotFoundException if the ID is unknown, instead of
        // giving a name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
