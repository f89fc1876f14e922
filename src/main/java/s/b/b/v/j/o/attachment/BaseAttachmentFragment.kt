/*
 * Base screen for sending attachments: a subclass supplies the title view, submit button and
 * presenter, and this class wires them together. Tapping the title checks permissions and opens a
 * document picker whose chosen files go to the presenter, and tapping submit calls the presenter's
 * refresh. The presenter's loading LiveData drives the button's spinner for the view's lifetime,
 * while its error stream is shown from onStart on.
 */
package s.b.b.v.j.o.attachment

import android.os.Bundle
import android.widget.TextView
import app.core.ui.lazyNone
import app.ui.base.BaseFragment
import app.ui.base.ProgressDialogFragment
import app.ui.base.ProgressView
import ru.valledex.lkkcomu.utils.ProgressButtonView
import app.core.util.files.DocumentPicker

abstract class BaseAttachmentFragment : BaseFragment(), ProgressView {

    abstract val submitButton: ProgressButtonView

    abstract val titleView: TextView

    abstract val viewModel: BaseAttachmentPresenter

    val progressDialog by lazyNone { ProgressDialogFragment() }

    var isStartEnabled: Boolean = true
    var isButtonEnabled: Boolean = true

    fun openFilePicker() {
        DocumentPicker(requireActivity().activityResultRegistry, requireContext())
            .pick(*DocumentPicker.mimeTypes()) { files -> viewModel.onFilesSelected(files) }
    }

    override fun onViewReady() {
        super.onViewReady()
        titleView.setOnClickListener { checkPermissionsAndPick() }
        submitButton.setOnClickListener { viewModel.refresh() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            loading?.let { submitButton.loading = it }
        }
    }

    override fun onStart() {
        super.onStart()
        // The underlying relay does not replay, so only errors emitted while this subscription is
        // active reach showError.
        viewModel.errorState
            .subscribe(::showError)
            .addStopDisposable()
    }

}
