/*
 * Shows a URL in a web view with JavaScript enabled, below a toolbar. newInstance stores the URL
 * in the arguments bundle, and the lazy url reads it back. onViewReady binds the view, wires up
 * the toolbar and loads the page. The toolbar's navigation button and the back press both close
 * the page through the presenter.
 */
package app.ui.webpage

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.base.LayoutIds
import app.ui.base.BaseFragment
import app.ui.binding.ToolbarWebViewBinding as WebViewBinding3
import app.verification.web.CustomWebViewClient
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewFragment : BaseFragment() {

    companion object {
        private const val ARG_URL = "arg_url"

        fun newInstance(url: String): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                }
            }
        }
    }

    private val presenter by viewModel<BackActionPresenter>()

    /**
     * Throws if the fragment was created without arguments, and yields null if the key is missing.
     */
    private val url: String? by lazy { requireArguments().getString(ARG_URL) }

    private var _binding: WebViewBinding3? = null

    /**
     * Fails if it is read before onViewReady assigns the binding.
     */
    private val binding: WebViewBinding3
        get() = _binding ?: error("binding is not initialized")

    override val layoutRes = LayoutIds.fragmentWebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewReady() {
        _binding = WebViewBinding3.bind(requireView())

        binding.toolbar.setNavigationOnClickListener { presenter.close() }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = AppWebViewClient(requireContext())
        // A null url loads an empty string.
        binding.webView.loadUrl(url ?: "")
    }

    override fun handleBackPressed(): Boolean {
        presenter.close()
        return false
    }

    private class AppWebViewClient(context: Context) : CustomWebViewClient(context)
}
