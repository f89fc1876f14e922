/*
 * Shows a web page in a WebView with a toolbar and a progress bar, and forwards every requested
 * URL to RedirectViewModel. The view model supplies the first URL through urlLiveData, built from
 * the url and redirect url arguments that newInstance stores. It then decides from each request
 * whether to open a browser or hide loading.
 */
package app.web.redirect

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.mobile.client.R
import app.ui.binding.WebAppBarBinding
import app.ui.base.BaseFragment
import app.verification.web.CustomWebViewClient
import app.core.ui.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RedirectFragment : BaseFragment() {

    /**
     * Arguments must be set, as newInstance does, or requireArguments throws on first access.
     */
    private val viewModel by viewModel<RedirectViewModel> {
        parametersOf(
            requireArguments().getString(ARG_URL),
            requireArguments().getString(ARG_REDIRECT_URL)
        )
    }
    private var binding: WebAppBarBinding? = null

    override val layoutRes: Int = R.layout.web_app_bar

    override fun onDestroyView() {
        // Cleared so the fragment does not keep views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = WebAppBarBinding.bind(view).apply {
            toolbar.setNavigationOnClickListener { viewModel.close() }
            webView.webChromeClient = WebChromeClient()
            with(webView.settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            webView.webViewClient = object : CustomWebViewClient(requireContext()) {

                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                    // WebView calls this method off the main thread, so the handling is posted to
                    // the UI thread, and it is skipped when the fragment has no activity.
                    // Returning the superclass result leaves the response to CustomWebViewClient.
                    activity?.runOnUiThread { viewModel.handleUrl(request?.url.toString()) }
                    return super.shouldInterceptRequest(view, request)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // The spinner shows from page start until onPageFinished hides it.
                    progressBar.setVisible(true)
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.setVisible(false)
                    super.onPageFinished(view, url)
                }
            }
        }
        viewModel.urlLiveData.observe(viewLifecycleOwner) { url ->
            url?.take()?.let { binding?.webView?.loadUrl(it) }
        }
    }

    companion object {

        private const val ARG_URL = "arg_url"
        private const val ARG_REDIRECT_URL = "arg_redirect_url"

        fun newInstance(url: String, redirectUrl: String) = RedirectFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_REDIRECT_URL, redirectUrl)
            }
        }
    }
}
