/*
 * Shows a confirmation screen with an HTML message, a toggle switch and a submit button, and turns
 * the user's choice into a result sent through CounterCorrectionViewModel. newInstance packs the
 * message, switch label, show-switch flag and confirm flag into arguments, and onViewCreated reads
 * them back and wires the clicks. Back press, toolbar navigation and, when the switch is hidden,
 * submit all end in viewModel.cancel. The correction period bar is shown by bindState only once
 * the view model's LiveData values allow it, so it can appear after the view is built.
 */
package app.counter.correction3

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base.R
import app.core.ui.ContextUtils
import app.core.ui.ViewUtils
import app.core.ui.fromHtml
import app.ui.base.BaseFragment
import app.ui.binding.SwitchPanelBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CounterConfirmDialog : BaseFragment() {

    /**
     * Set in onViewCreated and cleared in onDestroyView so no views are held past their lifetime,
     * which is why every access goes through safe calls.
     */
    private var binding: SwitchPanelBinding? = null
    /**
     * Copied from the NEED_CONFIRM argument; a value of 1 lets bindState show the correction bar
     * even when prCorrectionRequired is not true.
     */
    private var prConfirm : Int = 0

    override val layoutRes = R.layout.fragment_counter_confirm
    private val viewModel by viewModel<CounterCorrectionViewModel>()

    /**
     * Forwards a cancel result to the view model and reports the back press as handled.
     */
    override fun handleBackPressed(): Boolean {
        viewModel.cancel()
        return true
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SwitchPanelBinding.bind(view)
        binding?.toolbar?.setNavigationOnClickListener(::onToolbarNavigationClick)

        // A missing message fails fast, while a missing switch label falls back to a string
        // resource; newInstance always stores a non-null message.
        val message = requireArguments().getString(MESSAGE) ?: throw IllegalArgumentException("Cant find result_message_key")
        val switcherMessage = requireArguments().getString(SWITCHER_MESSAGE) ?: getString(R.string.mes_counter_dialog_switch_agreement_switch)
        val showSwitcher = requireArguments().getBoolean(SHOW_SWITCH)
        prConfirm = requireArguments().getInt(NEED_CONFIRM)
        binding?.titleText?.text = message.fromHtml()
        binding?.toggleSwitch?.text = switcherMessage
        // When showSwitcher is true the switch is hidden and the button is relabelled, so submit
        // only closes the screen through onConfirmClick.
        if(showSwitcher){
            binding?.submitButton?.text = getString(R.string.counter_confirm_close)
            binding?.toggleSwitch?.visibility = View.GONE
        }
        binding?.submitButton?.setOnClickListener { onConfirmClick(showSwitcher, message, it) }

        // Both observers call bindState because it needs both values; whichever arrives second
        // finds the other already set, and null values are skipped.
        viewModel.correctionAvailable.observe(viewLifecycleOwner, Observer { if (it != null) bindState() })
        viewModel.prCorrectionRequired.observe(viewLifecycleOwner, Observer { if (it != null) bindState() })
    }

    private fun onToolbarNavigationClick(view: View) {
        handleBackPressed()
    }

    /**
     * needSwitch carries the showSwitcher flag. With the switch visible, confirm runs only when it
     * is checked, so isCorrect is always true here; unchecked shows a warning and keeps the screen
     * open.
     */
    private fun onConfirmClick(needSwitch: Boolean, message: String, view: View) {
        if(needSwitch) handleBackPressed()
        else {
            if(binding?.toggleSwitch?.isChecked == true)
                viewModel.confirm(
                    ConfirmData(
                        binding?.toggleSwitch?.isChecked == true,
                        message
                    )
                )
            else showCancelDialog()
        }
    }

    private fun onDetailsClick(view: View) {
        viewModel.showDetails()
    }

    /**
     * Example: prRequired null, prConfirm 1 and correctionAvailable true shows the bar; prRequired
     * true with correctionAvailable null does nothing. The bar is never hidden again, and
     * correctionDates is read only when correctionAvailable is true.
     */
    private fun bindState() {
        val prRequired = viewModel.prCorrectionRequired.value
        if ((prRequired == true || prConfirm == 1) && (viewModel.correctionAvailable.value == true)) {
            binding?.actionBar?.root?.let {
                ViewUtils.show(it)
            }
            (binding?.actionBar?.root?.getViewById(R.id.itemCardSubtitle) as? TextView)?.let {
                it.text = ContextUtils.formatString(requireContext(), R.string.counter_correction_period,
                        viewModel.correctionDates.first, viewModel.correctionDates.second)
            }
            binding?.actionBar?.subtitle?.setOnClickListener(::onDetailsClick)
        }
    }

    /**
     * The positive action is an empty lambda, so dismissing the warning leaves this screen and the
     * switch state unchanged.
     */
    private fun showCancelDialog() {
        showMessage(
            title = getString(
                R.string.generic_warning),
            message = getString(R.string.counter_confirm_warning_message),
            positiveAction = (getString(R.string.counter_confirm_ok) to { }),
        )
    }

    data class ConfirmData(
        val isCorrect: Boolean,
        val resultMessage: String
    )

    companion object Factory {
        private const val MESSAGE = "result_message_key"
        private const val SWITCHER_MESSAGE = "checkbox_text"
        private const val SHOW_SWITCH = "show_switch"
        private const val NEED_CONFIRM = "pr_confirm"
        /**
         * switcherMessage may be null, in which case onViewCreated uses the default switch label.
         */
        fun newInstance(message: String, switcherMessage: String?, showSwitcher: Boolean, prConfirm: Int): BaseFragment {
            return CounterConfirmDialog().apply {
                val bndl = Bundle()
                bndl.putString(MESSAGE, message)
                bndl.putString(SWITCHER_MESSAGE, switcherMessage)
                bndl.putBoolean(SHOW_SWITCH, showSwitcher)
                bndl.putInt(NEED_CONFIRM, prConfirm)
                arguments = bndl
            }
        }
    }
}
