/*
 * Shows a titleless, transparent dialog with agreement text from a PopUpAgreementUi in the
 * arguments, plus an optional email-subscription switch. Callers create it with newInstance and
 * then register confirm and cancel lambdas before showing it. The right button passes the switch
 * state to the confirm action and dismisses. The left button only dismisses. Tapping the agreement
 * text calls the cancel action and leaves the dialog open.
 */
package app.lorlavan.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.base.LayoutIds
import app.core.ui.setTextOrHide
import app.core.ui.setVisible
import app.ui.binding.SwitchFormBinding
import ru.valledex.lkkcomu.presentation.screen.lorlavan.model.PopUpAgreementUi

class AgreementDialogFragment : DialogFragment() {

    private var binding: SwitchFormBinding? = null

    /**
     * Both callbacks live only in memory, not in the arguments, so they must be set on the
     * instance that gets shown.
     */
    private var onConfirmAction: ((Boolean) -> Unit)? = null
    private var onCancelAction: (() -> Unit)? = null

    /**
     * Read first in bindMessage; requireNotNull throws IllegalArgumentException if the argument is
     * missing.
     */
    private val popUpUi: PopUpAgreementUi by lazy {
        requireNotNull(
            requireArguments()
                .getParcelable(ARG_POP_UP_UI)
        )
    }


    fun setOnCancelAction(action: () -> Unit) {
        onCancelAction = action
    }

    fun setOnConfirmAction(action: (Boolean) -> Unit) {
        onConfirmAction = action
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.dialogAgreement, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature has to be called before the window's content is set, which is why it
            // happens here in onCreateView.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind(view)
        bindMessage()
        setClickListeners()
    }

    private fun bind(view: View) {
        binding = SwitchFormBinding.bind(view)
    }

    private fun setClickListeners() {
        binding?.apply {
            leftButton.setOnClickListener {
                // Dismisses without calling onCancelAction.
                dismissAllowingStateLoss()
            }
            rightButton.setOnClickListener {
                // "== true" turns a null switch into false; the switch's checked state is read
                // even when it is not shown.
                onConfirmAction?.invoke(switchCompat?.isChecked == true)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun bindMessage() {
        binding?.apply {
            // The switch is shown when emailSubscriptionVisible is true and hidden when it is
            // false.
            switchCompat.setVisible(popUpUi.isEmailSubscriptionVisible)
            leftText.setTextOrHide(popUpUi.agreementMessage)
            switchCompat.setTextOrHide(popUpUi.emailInfoText)

            // The cancel action belongs to the text, not the left button, and it does not dismiss
            // the dialog.
            leftText.setOnClickListener {
                onCancelAction?.invoke()
            }
        }
    }

    companion object {
        private const val ARG_POP_UP_UI = "ARG_POP_UP_UI"

        fun newInstance(popUpAgreementUi: PopUpAgreementUi): AgreementDialogFragment {
            val fragment = AgreementDialogFragment()
            fragment.arguments = bundleOf(
                ARG_POP_UP_UI to popUpAgreementUi,
            )
            return fragment
        }
    }
}
