/*
 * Shows an agreement in a dialog, starting with its short text. The AgreementUi arrives in the
 * fragment arguments, which newInstance fills, and is read lazily. Label and subtitle taps lead to
 * acceptance or closing. Each dismissal is reported to the parent fragment, which must implement
 * AgreementDialogListener.
 */
package app.agreement.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import app.ui.binding.ScrollFormBinding
import app.core.ui.ViewUtils
import ru.valledex.lkkcomu.presentation.screen.auth.model.AgreementUi

class AgreementDialogFragment : DialogFragment() {

    /**
     * Read once on first access; throws if the argument is missing, for example when the fragment
     * was not built through newInstance.
     */
    private val agreement: AgreementUi by lazy {
        requireNotNull(requireArguments().getParcelable<AgreementUi>(ARG_AGREEMENT_UI))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = ScrollFormBinding.inflate(LayoutInflater.from(requireContext()))
        ViewUtils.showText(view.body, agreement.agreementShort)

        view.body.setOnClickListener { onContentClicked(view, this) }
        view.label.setOnClickListener { onAcceptClicked(this) }
        view.subtitle.setOnClickListener { onCloseClicked(this) }

        return AlertDialog.Builder(requireContext())
            .setView(view.root)
            .create()
    }

    // Tapping the short text replaces it with the full agreement text
    private fun onContentClicked(view: ScrollFormBinding, dialog: AgreementDialogFragment) {
        ViewUtils.showText(view.body, dialog.agreement.agreementFool)
    }

    /**
     * Throws if there is no parent fragment or the parent does not implement
     * AgreementDialogListener.
     */
    private fun onAcceptClicked(dialog: AgreementDialogFragment) {
        (dialog.requireParentFragment() as AgreementDialogListener).onAgreementAccepted()
    }

    private fun onCloseClicked(dialog: AgreementDialogFragment) {
        dialog.dismiss()
    }

    /**
     * Reports every dismissal, whether from the subtitle tap or any other close, after the base
     * handling runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (requireParentFragment() as AgreementDialogListener).onDialogDismissed()
    }

    interface AgreementDialogListener {

        fun onAgreementAccepted()

        fun onDialogDismissed()

    }

    companion object {

        private const val ARG_AGREEMENT_UI = "ARG_AGREEMENT_UI"

        fun newInstance(agreementUi: AgreementUi) = AgreementDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_AGREEMENT_UI, agreementUi)
            }
        }

    }

}
