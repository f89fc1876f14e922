/*
 * Hosts a web page for subclasses in a WebView with JavaScript and DOM storage enabled, plus a
 * toolbar and a progress bar. The binding is set in onViewCreated and used from onActivityCreated,
 * which wires toolbar navigation and the WebView client. Every navigation and every intercepted
 * resource request is passed to the subclass's handleUrl. Requests to the qr.nspk.ru host over
 * http or https also trigger handleBack and are opened outside the WebView with ACTION_VIEW. Back
 * presses and toolbar navigation both go to handleBack.
 */
package app.ranking.web

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.R
import app.core.ui.ViewUtils
import app.ui.binding.WebViewBinding
import app.ui.base.BackPressHandler
import app.ui.base.BaseFragment
import app.verification.web.CustomWebViewClient
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment

abstract class BaseWebFragment : BaseFragment(), BackPressHandler {

    private var _binding: WebViewBinding? = null
    /**
     * Throws IllegalStateException if read before onViewCreated, so loadLink and setupWebView must
     * not run earlier.
     */
    private val binding: WebViewBinding
        get() = checkNotNull(_binding) { "binding is not initialized" }

    protected abstract fun handleBack(): Boolean

    private val layoutId = R.layout.web_view

    override val layoutRes: Int
        get() = layoutId

    override fun handleBackPressed(): Boolean = handleBack()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The Boolean from handleBack is ignored here; only handleBackPressed returns it.
        binding.toolbar.setNavigationOnClickListener { handleBack() }
        setupWebView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = WebViewBinding.bind(requireView())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.apply {
            webChromeClient = WebChromeClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : CustomWebViewClient(requireContext()) {
                private fun handleRequest(request: WebResourceRequest?) {
                    // request?.url.toString() yields the string "null" when request is null, so
                    // handleUrl may receive that text. Its return value is ignored here.
                    handleUrl(request?.url.toString())
                    // При выборе способа оплаты, подмена диплинка при загрузке страницы
                    val uri: Uri? = request?.url
                    // Host and scheme are compared case-insensitively. Any other host or scheme
                    // leaves the page untouched.
                    if (uri != null && uri.host.equals("qr.nspk.ru", true) &&
                        (uri.scheme.equals("https", true) || uri.scheme.equals("http", true))
                    ) {
                        handleBack()
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    // The progress bar is shown when a page starts and hidden when it finishes.
                    // Keep both callbacks in step if this changes.
                    binding.progressBar?.let { ViewUtils.setVisible(it, true) }
                    super.onPageStarted(view, url, favicon)
                }

                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // При выборе способа оплаты, подмена диплинка при загрузке страницы
                    activity?.runOnUiThread {
                        handleRequest(request)
                    }

                    return super.shouldInterceptRequest(view, request)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    // When handleUrl returns true, the WebView does not load the URL itself. This
                    // String overload serves older WebView callers.
                    return handleUrl(url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return handleUrl(request?.url.toString())
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.progressBar?.let { ViewUtils.setVisible(it, false) }
                    super.onPageFinished(view, url)
                }
            }
        }
    }

    fun loadLink(link: String) {
        binding.webView.loadUrl(link)
    }

    abstract fun handleUrl(url: String): Boolean

    protected fun showRankDialog() {
        val dialog = RankDialogFragment()
        dialog.show(childFragmentManager, "ranking")
    }
}
