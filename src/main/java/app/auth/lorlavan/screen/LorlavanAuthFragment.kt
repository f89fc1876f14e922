/*
 * Runs the account registration and binding screen by sending the user's clicks to a shared
 * LorlavanRegistrationViewModel and turning its events into dialogs. Each event is unwrapped with
 * take(), and a dialog opens only when that returns non-null. The dialog callbacks call back into
 * the view model, so the screen moves in a loop: view model event, dialog, user choice, next view
 * model call. The view binding lives only between onViewCreated and onDestroyView, so every access
 * goes through safe calls.
 */
package app.auth.lorlavan.screen

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import app.R
import app.lorlavan.dialog.AgreementDialogFragment
import app.lorlavan.dialog.MessageDialogFragment
import app.core.util.command.ElementCommand.ElementCommandRunner
import app.ui.field.hint.ClickableHintField
import app.ui.binding.InputFormBinding3 as LorlavanAuthBinding
import app.ui.base.BaseFragment
import app.lorlavan.viewmodel.LorlavanRegistrationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.presentation.screen.lorlavan.model.PopUpAgreementUi

class LorlavanAuthFragment : BaseFragment() {

    /**
     * Nullable so it can be dropped in onDestroyView. Code that runs after that point sees null
     * and does nothing instead of touching views that are gone.
     */
    private var binding: LorlavanAuthBinding? = null
    @LayoutRes override val layoutRes = R.layout.fragment_lorlavan_auth
    private val viewModel: LorlavanRegistrationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LorlavanAuthBinding.bind(view)
        binding?.toolbar?.setNavigationOnClickListener { viewModel.goBack() }
        binding?.actionButton?.setOnClickListener { viewModel.showPopUpAgreement() }
        binding?.subtitleText?.setOnClickListener { viewModel.openLorlavanAgreement() }

        // Null element lists are ignored; a non-null list is applied to the login field.
        viewModel.agreementElements.data.observe(viewLifecycleOwner) {
            it?.let(::renderElements)
        }
        // Sends the text of both inputs, using an empty string for either one when the binding or
        // its text is null.
        binding?.submitButton?.setOnClickListener {
            viewModel.bindLorlavanWithLogin(
                    binding?.firstEditText?.text ?: "",
                    binding?.secondEditText?.text ?: ""
            )
        }
        // The pop-up model from this event decides what the agreement dialog shows.
        viewModel.popUpAgreementEvent.observe(viewLifecycleOwner) {
            it?.take()?.let(::showNoAccountPopUp)
        }
        viewModel.agreementText.observe(viewLifecycleOwner) {
            it?.take()?.let(::showAgreementDialog)
        }
        viewModel.showSuccessBindPopupEvent.observe(viewLifecycleOwner) {
            it?.take()?.let { showBindSuccessCongratulation() }
        }
        viewModel.congratulationEvent.observe(viewLifecycleOwner) {
            it?.take()?.let { showRegistrationCongratulation() }
        }

        // The four error streams are handed to observeState, which BaseFragment provides.
        observeState(viewModel.bindErrorEvent)
        observeState(viewModel.agreementLoadError)
        observeState(viewModel.registrationErrorEvent)
        observeState(viewModel.authErrorEvent)
    }

    override fun onDestroyView() {
        // Cleared before super so nothing keeps the destroyed view hierarchy alive.
        binding = null
        super.onDestroyView()
    }

    private fun renderElements(
            elements: List<Element>
    ) {
        // Returns early if either view is missing, so the elements are applied only while the view
        // exists.
        val loginIcon = binding?.iconImage ?: return
        val loginInput = binding?.firstEditText ?: return
        // Only the login input and its icon are wrapped as a ClickableHintField. Elements are
        // therefore matched against this single field.
        val fields = listOf(
                ClickableHintField(loginInput, loginIcon)
        )
        ElementCommandRunner.runOnElements(elements, fields)
    }

    private fun showAgreementDialog(agreement: String) {
        showMessage(message = agreement,
                positiveAction = getString(R.string.registration_close) to {})
    }

    /**
     * Confirming passes the dialog's result to registerLorlavanUser. Cancelling asks the view
     * model to update the agreement text instead.
     */
    private fun showNoAccountPopUp(popUpUi: PopUpAgreementUi) {
        AgreementDialogFragment
                .newInstance(popUpUi).apply {
                    setOnConfirmAction { viewModel.registerLorlavanUser(it) }
                    setOnCancelAction { viewModel.updateAgreementText() }
                    show(this@LorlavanAuthFragment.childFragmentManager, "NoAccountCustomDialog")
                }
    }

    /**
     * Closing this dialog in any way starts the login with the profile through
     * loginWithLorlavanProfile.
     */
    private fun showRegistrationCongratulation() {
        MessageDialogFragment
                .newInstance(R.string.congratulations_choose_payment_dialog_text)
                .apply {
                    setOnDismissAction { viewModel.loginWithLorlavanProfile() }
                    show(this@LorlavanAuthFragment.childFragmentManager, "LorlavanCongratulationDialogFragment")
                }
    }

    /**
     * Uses the same tag as the registration congratulation, but its dismissal schedules a login
     * check instead.
     */
    private fun showBindSuccessCongratulation() {
        MessageDialogFragment
                .newInstance(R.string.congratulations_title)
                .apply {
                    setOnDismissAction { viewModel.scheduleLoginCheck() }
                    show(this@LorlavanAuthFragment.childFragmentManager, "LorlavanCongratulationDialogFragment")
                }
    }

    companion object {
        fun newInstance(): LorlavanAuthFragment = LorlavanAuthFragment()
    }
}
