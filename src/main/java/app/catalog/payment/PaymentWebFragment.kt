/*
 * Shows a payment page in a WebView and reports when the payment finishes. The URL and account
 * number come from the arguments set in newInstance, and the account number is passed to
 * PaymentViewModel. When the page requests the fixed payment-finish endpoint, the fragment logs
 * the payment event and fires the promocode relay. Both toolbar navigation and the system back
 * press go through onRankClick, and its rating signal opens RankDialogFragment.
 */
package app.catalog.payment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.base.LayoutIds
import app.ui.base.BaseFragment
import app.ui.binding.WebViewBinding2
import app.verification.web.CustomWebViewClient
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment

class PaymentWebFragment : BaseFragment() {
    private var binding: WebViewBinding2? = null
    /**
     * Throws until onViewReady has bound the view.
     */
    private val requireBinding: WebViewBinding2
        get() = binding ?: throw IllegalStateException("binding is not initialized")

    private val viewModel by viewModel<PaymentViewModel> {
        parametersOf(requireArguments().getString(ARG_ACCOUNT_NUMBER))
    }

    override val layoutRes: Int = LayoutIds.fragment_payment_web

    private val pageUrl by lazy {
        requireArguments().getString(ARG_URL)
    }

    private fun onBackClicked(v: View) {
        viewModel.onRankClick()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewReady() {
        binding = WebViewBinding2.bind(requireView())
        requireBinding.toolbar.setNavigationOnClickListener(::onBackClicked)

        with(requireBinding) {
            webView.settings.javaScriptEnabled = true
            // shouldInterceptRequest runs on a thread other than the main thread, so the view
            // model calls inside it happen off the main thread.
            webView.webViewClient = object : CustomWebViewClient(requireContext()) {
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // Matches only the exact URL, query included, and every other request falls
                    // through to the parent client unchanged.
                    if (request?.url == Uri.parse("https://web.rbsuat.com/vbrr/rest/getFinishedPaymentInfo.do")) {
                        viewModel.trackServicePayment()
                        viewModel.listener.dispatchAction { }
                    }
                    return super.shouldInterceptRequest(view, request)
                }
            }
            webView.loadUrl(pageUrl.orEmpty())
        }

        viewModel.rankingState.observe(viewLifecycleOwner) {
            it?.take()?.let { showRankingDialog() }
        }
    }

    override fun handleBackPressed(): Boolean {
        viewModel.onRankClick()
        return false
    }

    fun showRankingDialog() {
        RankDialogFragment().show(childFragmentManager, "ranking")
    }

    override fun onPause() {
        super.onPause()
        // DialogFragment.show commits its transaction asynchronously, and flushing here lets a
        // pending ranking dialog attach before the fragment pauses.
        childFragmentManager.executePendingTransactions()
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_ACCOUNT_NUMBER = "arg_account_number"

        fun newInstance(url: String, accountNumber: String) = PaymentWebFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_ACCOUNT_NUMBER, accountNumber)
            }
        }
    }
}
