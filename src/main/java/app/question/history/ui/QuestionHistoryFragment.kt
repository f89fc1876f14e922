/*
 * Shows the details and answer history of one service question. newInstance stores the
 * ServiceComposed under arg_vl_service, and the view model factory reads it back by the same key,
 * so the two keys must match. onViewCreated creates the binding first. LiveData observers then
 * push header data, history docs, the visibility of the quality block, progress and errors into
 * the views. Tapping a file calls selectDownloadDoc. A later closeEvent runs the permission check,
 * and startDownload calls downloadSelectedDoc once storage access is available.
 */
package app.question.history.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.client.core.R
import app.ui.binding.QuestionDetailsBinding
import app.ui.base.BaseFragment
import app.question.history.ServiceHistoryViewModel
import app.question.history.adapter.DocGroupAdapter
import app.core.ui.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed

class QuestionHistoryFragment : BaseFragment() {

	override val layoutRes: Int = R.layout.question_details

	companion object {

		fun newInstance(serviceComposed: ServiceComposed): QuestionHistoryFragment {
			return QuestionHistoryFragment().apply {
				arguments = Bundle().apply {
					putParcelable("arg_vl_service", serviceComposed)
				}
			}
		}
	}

	private var _binding: QuestionDetailsBinding? = null

	private val binding
		get() = checkNotNull(_binding) { "binding is not initialized" }

	private val viewModel by viewModel<ServiceHistoryViewModel> {
		parametersOf(arguments?.getParcelable<ServiceComposed>("arg_vl_service"))
	}

	private val docAdapter: DocGroupAdapter by lazy {
		// Created lazily, so the adapter and its reference to the view model come into being on
		// first use in onViewCreated.
		DocGroupAdapter(this@QuestionHistoryFragment.viewModel::selectDownloadDoc)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// bind lately, after view is constructed
		_binding = QuestionDetailsBinding.bind(requireView())

		// observe view state
		viewModel.composedService.observe(this.viewLifecycleOwner) {
			it?.let {
				binding.titleView.text =
					this.getString(R.string.question_service_number, it.vlService.idService.toString())
				binding.questionItem.bindService(it.vlService, it.crmLs.kdProvider)
			}
		}

		// setup input
		binding.toolbar.setNavigationOnClickListener { this.viewModel.goBack() }
		binding.answersList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
		binding.answersList.adapter = docAdapter

		// observe view model and update ui
		viewModel.historyLiveData.observe(viewLifecycleOwner) {
			it?.let { docAdapter.setDocs(it) }
		}
		viewModel.needQualityInfo.observe(this.viewLifecycleOwner) {
			// The quality-control block is shown while the answer still needs a rating.
			it?.let { binding.container.setVisible(it) }
		}
		viewModel.progressVisibility.observe(this.viewLifecycleOwner) {
			it?.let { this.setProgressViewsVisible(it) }
		}
		viewModel.errorEvents.observe(this.viewLifecycleOwner) {
			it?.take()?.let { this.showError(it) }
		}
		viewModel.closeEvent.observe(this.viewLifecycleOwner) {
			// Any non-null value starts the download path: the storage permission is checked, and
			// the download begins now or after the user grants access.
			it?.let { requestDownloadPermission() }
		}

		// input actions
		binding.sendButton.setOnClickListener { viewModel.requestQualityFrame() }
	}

	fun startDownload() {
		this.viewModel.downloadSelectedDoc()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Forwards every result. The helper ignores request codes other than its own, and it
		// ignores grants that were denied.
		onDownloadPermissionResult(requestCode, grantResults)
	}

}
