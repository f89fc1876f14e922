/*
 * Shows an assessment as a web page. newInstance packs an AssessmentComposed into the arguments,
 * and the view model is built from that parcelable. Once the activity is created, the fragment
 * binds the layout and wires the WebView to the view model's LiveData, so the title, the loaded
 * URL, the WebView visibility and closing all follow observers tied to the view lifecycle. Every
 * link the WebView intercepts is passed back to the view model. Both the toolbar's navigation
 * button and a non-null close event end in handleBackPressed.
 */
package app.ask.question.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.WebView
import app.base.LayoutIds
import app.base.ResourceIds
import app.core.ui.visibility
import app.question.history.AssessmentViewModel
import app.ui.base.BaseFragment
import app.ui.binding.WebPageBinding
import app.verification.web.CustomWebViewClient
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed

class AssessmentDetailsFragment : BaseFragment() {

    override val layoutRes: Int = LayoutIds.assessment

    /**
     * The view model is created on first access. The non-null assertion throws if the fragment was
     * not created through newInstance, because only newInstance puts the "assessment_composed"
     * argument.
     */
    private val viewModel by viewModel<AssessmentViewModel> {
        parametersOf(requireArguments().getParcelable<Parcelable>("assessment_composed")!!)
    }

    private var _binding: WebPageBinding? = null

    /**
     * Reading this before onActivityCreated assigns _binding throws an IllegalStateException.
     */
    private val binding
        get() = checkNotNull(_binding) { "binding is not initialized" }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        _binding = WebPageBinding.bind(requireView())
        binding.apply {
            toolbar.setNavigationOnClickListener { onNavigationClick(it) }
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            // Every intercepted link goes to the view model; the WebView still loads it itself
            webView.webViewClient = object : CustomWebViewClient(requireContext()) {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    url?.let(viewModel::handleInterceptedLink)
                    return false
                }
            }

            viewModel.idServiceLiveData.observe(viewLifecycleOwner) { idService ->
                idService?.let { id ->
                    titleView.text = getString(ResourceIds.assessmentNumberPrefix) + id
                }
            }
            viewModel.nameLiveData.observe(viewLifecycleOwner) { url ->
                url?.let { webView.loadUrl(it) }
            }
            viewModel.progressVisibility.observe(viewLifecycleOwner) { visible ->
                visible?.let { webView.visibility(it) }
            }
            viewModel.closeEvent.observe(viewLifecycleOwner) {
                it?.let {
                    handleBackPressed()
                }
            }
        }
    }

    private fun onNavigationClick(view: View) {
        handleBackPressed()
    }

    companion object {
        fun newInstance(assessmentComposed: AssessmentComposed): AssessmentDetailsFragment {
            val assessmentFragment = AssessmentDetailsFragment()
            val arguments = Bundle().apply {
                putParcelable("assessment_composed", assessmentComposed)
            }
            assessmentFragment.arguments = arguments
            return assessmentFragment
        }

    }
}
