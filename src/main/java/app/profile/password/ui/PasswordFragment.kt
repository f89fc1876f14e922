/*
 * Shows a screen that either changes an existing password or sets a new one, chosen by a mode that
 * newInstance stores in the arguments. onViewCreated binds a shared form layout and relabels its
 * fields for that mode. It also wires the submit button to a handler that packs the inputs into a
 * PasswordChange or PasswordSet for the view model. Errors from the view model's component state
 * go to a field-level message when one applies, and to a general error otherwise. A saved-profile
 * event navigates back. The binding exists only between onViewCreated and onDestroyView.
 */
package app.profile.password.ui

import android.os.Bundle
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import app.R
import app.account.validation.FormField
import app.core.ui.setupInput
import app.core.ui.visible
import app.di2.FragmentTransitions
import app.ui.binding.RegistrationFormBinding
import app.ui.field.hint.HintIconController
import app.mobile.client.ui.feature.profile.BaseProfileFragment
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.domain.entity.profile.ProfilePasswordMode
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class PasswordFragment : BaseProfileFragment() {

    init {
        FragmentTransitions.applyTransitions(this, R.id.zf)
    }

    override val layoutRes: Int = R.layout.f_change_password

    /**
     * Cleared in onDestroyView so the fragment holds no views after they are destroyed, which is
     * why every use goes through a null-safe call.
     */
    private var binding: RegistrationFormBinding? = null

    companion object {

        private const val ARG_MODE = "arg_mode"

        /**
         * The mode is kept in the arguments Bundle rather than a field, so it is still there when
         * the framework recreates the fragment.
         */
        fun newInstance(mode: ProfilePasswordMode): PasswordFragment {
            val fragment = PasswordFragment()
            val arguments = Bundle()
            arguments.putSerializable(ARG_MODE, mode)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RegistrationFormBinding.bind(view)
        binding?.apply {
            toolbar?.setNavigationOnClickListener {
                onBackClick()
            }
        }
        viewModel.profileSavedAction
            .subscribe { onProfileSaved() }
            .addDestroyDisposable()
        val mode = arguments?.getSerializable(ARG_MODE)
        // If the mode matches neither branch, including when the argument is missing, the layout
        // keeps its default texts and the submit button gets no listener.
        if (mode === ProfilePasswordMode.CHANGE_MODE) {
            // In change mode the email field holds the old password, the name field the new one
            // and the password field the confirmation. onChangePasswordClick and
            // showValidationError rely on this same mapping.
            binding?.apply {
                toolbar.title = getString(R.string.V2)
                submitButton.text = getString(R.string.W2)
                header.text = getString(R.string.X2)
                emailLayout.visible()
                emailInput.hint = getString(R.string.Z2)
                nameInput.hint = getString(R.string.Y2)
                passwordInput.hint = getString(R.string.a3)
                submitButton.setOnClickListener {
                    onChangePasswordClick()
                }
            }
        } else if (mode === ProfilePasswordMode.LORLAVAN_SET_PASSWORD_MODE) {
            // Set mode never makes emailLayout visible, and its submit handler reads only the name
            // and password fields.
            binding?.apply {
                toolbar.title = getString(R.string.b3)
                submitButton.text = getString(R.string.c3)
                header.text = getString(R.string.e3)
                nameInput.hint = getString(R.string.d3)
                passwordInput.hint = getString(R.string.f3)
                submitButton.setOnClickListener {
                    onSetPasswordClick()
                }
            }
        }
        // A validation error is first placed on its field. It falls back to the general error only
        // when showValidationError returns false.
        observeState(viewModel.componentsState) {
            if (it is DataValidationException) {
                if (!showValidationError(it)) {
                    showError(it)
                }
            } else {
                showError(it)
            }
        }
        binding?.emailInput?.setupInput()
        binding?.nameInput?.setupInput()
        binding?.passwordInput?.setupInput()

        // Copied to a local value so the null checks smart-cast, which the mutable property would
        // not allow.
        val binding = binding
        if (binding != null && binding.nameInput != null && binding.avatar != null) {
            val passwordTipController = HintIconController(binding.nameInput, binding.avatar)
            passwordTipController.showHint(viewModel.passwordTipText)
        }
    }

    private fun onBackClick() {
        viewModel.goBack()
    }

    private fun onProfileSaved() {
        viewModel.goBack()
    }

    private fun onChangePasswordClick() {
        // orEmpty turns a missing view or text into an empty string, so the view model always
        // receives non-null values.
        val lastPassword = binding?.emailInput?.text?.toString().orEmpty()
        val password = binding?.nameInput?.text?.toString().orEmpty()
        val passwordConfirm = binding?.passwordInput?.text?.toString().orEmpty()
        viewModel.savePassword(change = PasswordChange(lastPassword, password, passwordConfirm))
    }

    private fun onSetPasswordClick() {
        val password = binding?.nameInput?.text?.toString().orEmpty()
        val passwordConfirm = binding?.passwordInput?.text?.toString().orEmpty()
        viewModel.savePassword(set = PasswordSet(password, passwordConfirm))
    }

    /**
     * Returns true only when the error type maps to a field and the message is non-empty. For
     * example, CONFIRM_PASSWORD with an empty message still sets passwordLayout's error state but
     * returns false, so the caller also shows the general error.
     */
    fun showValidationError(exception: DataValidationException): Boolean {
        val inputLayout: TextInputLayout? = when (exception.type) {
            FormField.OLD_PASSWORD ->
                binding?.emailLayout

            FormField.PASSWORD,
            FormField.PASSWORD_REGEX ->
                binding?.nameLayout

            FormField.CONFIRM_PASSWORD ->
                binding?.passwordLayout

            else -> return false
        }
        inputLayout?.apply {
            isErrorEnabled = true
            error = exception.message
        }
        return !exception.message.isNullOrEmpty()
    }
}
