/*
 * Drives a two-step sign-in screen for a RecoveryView presenter. setButtonSendState turns the
 * password field into a phone entry that keeps a "+7" prefix and submits the normalized number.
 * setButtonLoginState swaps to the username field and submits its text as the password. The
 * presenter sends state back through the view callbacks: the loading dialog, API and field errors,
 * the countdown text in passwordError and the visibility of the resend trigger usernameError.
 * Every view access goes through binding, which is filled only in onViewCreated, so a callback
 * that arrives before then throws.
 */
package ru.valledex.lkkcomu.view.password_one_time

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.valledex.lkkcomu.presenter.password_one_time.PasswordOneTimePresenter

import app.R
import app.ui.binding.LoginFormBinding
import s.b.b.a0.recovery.RecoveryView
import app.ui.base.BaseFragment
import app.ui.base.ProgressDialogFragment
import app.ui.base.resolve
import app.core.util.PhoneInputFilter
import app.core.util.SimpleTextWatcher
import app.core.ui.PhoneFormatter.normalize
import app.core.ui.setVisible

class PasswordOneTimeFragment : BaseFragment(), RecoveryView {

    override val layoutRes = R.layout.fragment_password_one_time
    private var _binding: LoginFormBinding? = null
    /**
     * Throws IllegalStateException when read before onViewCreated has bound the layout.
     */
    private val binding: LoginFormBinding
        get() = checkNotNull(_binding) { "binding is not initialized" }
    /**
     * One dialog instance is reused for every show and hide, so showLoading and hideLoading check
     * its state instead of creating a new dialog.
     */
    val loadingDialog = ProgressDialogFragment()

    @InjectPresenter
    lateinit var presenter: PasswordOneTimePresenter

    /**
     * Typing in the field it is attached to clears the error on passwordLayout. One instance is
     * shared so that onDestroyView can remove the same object that setButtonLoginState added.
     */
    private inner class ErrorClearingWatcher : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.passwordLayout.error = null
            binding.passwordLayout.isErrorEnabled = false
        }
    }

    @ProvidePresenter
    fun providePresenter(): PasswordOneTimePresenter = resolve(PasswordOneTimePresenter::class.java)

    private val errorClearingWatcher = ErrorClearingWatcher()

    override fun showSendingError() {
        binding.usernameLayout.apply {
            isErrorEnabled = true
            error = getString(R.string.invalidPasswordMessage)
        }
    }

    override fun showPasswordMessage() = Unit

    override fun showPasswordError() {
        binding.passwordLayout.apply {
            isErrorEnabled = true
            error = getString(R.string.invalidPhoneMessage)
        }
    }

    override fun showSendingMessage(phone: String) {
        binding.footerText.text = getString(R.string.codeSentToPhone) + formatPhone(phone)
    }

    override fun showLoading() {
        // Skips the call when the fragment is detached or the dialog is already visible, so
        // repeated showLoading calls do not stack dialogs.
        if (activity != null && !loadingDialog.isVisible) {
            loadingDialog.show(childFragmentManager, "loading")
        }
    }

    override fun hideLoading() {
        if (activity != null) {
            // show() only schedules its transaction, so isAdded stays false until that transaction
            // runs. Flushing it first lets a hide that closely follows a show still dismiss the
            // dialog.
            childFragmentManager.executePendingTransactions()
            if (loadingDialog.isAdded) {
                loadingDialog.dismiss()
            }
        }
    }

    override fun showApiError(nmResult: String) {
        showMessage(
                getString(R.string.errorTitle),
                nmResult,
                negativeAction = getString(R.string.dismissButton) to {}
        )
    }

    override fun updateTimerAvailability(isAvailable: Boolean) {
        // The transition starts on the parent, so the resend trigger appearing or vanishing is
        // animated together with its siblings.
        val root = binding.usernameError.parent as ViewGroup
        TransitionManager.beginDelayedTransition(root, AutoTransition())
        // The resend trigger is visible only while the timer is not available, and the countdown
        // text is cleared on every change.
        binding.usernameError.setVisible(!isAvailable)
        binding.passwordError.setText("")
    }

    override fun updateTimer(timeFormatted: String) {
        binding.passwordError.setText(timeFormatted)
    }

    override fun showOptionTriggers() {
        // Acts only on the change from hidden to shown, so the click listener is not reset while
        // the triggers are already visible.
        if (binding.usernameError.isGone) {
            binding.apply {
                passwordError.isVisible = true
                usernameError.isVisible = true
            }
            binding.usernameError.setOnClickListener { presenter.onResendClick() }
        }
    }

    override fun hideOptionTriggers() {
        if (binding.usernameError.isVisible) {
            binding.apply {
                usernameError.isGone = true
                passwordError.isGone = true
            }
        }
    }

    override fun setButtonLoginState() {
        binding.apply {
            // Login state: the code field is hidden, and the username field is shown and listened
            // to for error clearing; its text goes to onPasswordSubmit.
            passwordLayout.isGone = true
            usernameInput.addTextChangedListener(errorClearingWatcher)
            usernameLayout.isVisible = true
            submitButton.setText(R.string.loginButtonText)
            submitButton.setOnClickListener {
                presenter.onPasswordSubmit(binding.usernameInput.text.toString())
            }
        }
    }

    override fun setButtonSendState() {
        with(binding) {
            // Send state: passwordInput becomes a phone-keyboard field guarded by the prefix
            // watcher, and the submit button passes the normalized number to onPhoneSubmit.
            passwordInput.addTextChangedListener(createPhoneWatcher())
            passwordInput.inputType = InputType.TYPE_CLASS_PHONE
            usernameLayout.isGone = true
            footerText.setText(R.string.enterCodeText)
            passwordLayout.hint = getString(R.string.codeHint)
            passwordLayout.isVisible = true
            submitButton.setText(R.string.sendButtonText)
            submitButton.setOnClickListener {
                val phone = normalize(binding.passwordInput.text.toString())
                presenter.onPhoneSubmit(normalize(phone))
            }
        }
    }

    /**
     * Lays the digits of phone into the "+7(XXX)XXX-XX-XX" pattern with autocompletion on and the
     * caret at the end, and returns only the formatted text.
     */
    private fun formatPhone(phone: String): String =
            Mask("+7([000])[000]-[00]-[00]").apply(CaretString(phone, phone.length), true).formattedText.string

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = LoginFormBinding.bind(requireView())
        setupListeners()
    }

    private fun setupListeners() {
        // When the phone field gains focus while empty, it is seeded with "+7" so the prefix
        // watcher has a prefix to keep.
        binding.passwordInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val text = binding.passwordInput.text
                if (text == null || text.isEmpty()) {
                    binding.passwordInput.setText("+7")
                }
            }
        }
        binding.passwordInput.filters = arrayOf(PhoneInputFilter)
        binding.toolbar.setNavigationOnClickListener { presenter.goBack() }
    }

    override fun onDestroyView() {
        // Detaches the shared watcher from the view that is being destroyed.
        binding.usernameInput.removeTextChangedListener(errorClearingWatcher)
        super.onDestroyView()
    }

    // Keeps the "+7" prefix in front of the phone number while it is edited
    private fun createPhoneWatcher(): TextWatcher {
        // Captured per watcher: where the last edit started and the whole text before it, read by
        // afterTextChanged to rewrite or roll back the edit.
        var lastStart = 0
        var lastInput = ""
        return object : TextWatcher {
            /**
             * Guards against re-entry, because each replace below fires afterTextChanged again on
             * the same Editable.
             */
            var isEdited = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                lastStart = start
                lastInput = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.passwordLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {
                if (isEdited) return
                isEdited = true
                // Example: an edit at position 4 of "+7912" keeps the digits and rewrites the
                // first two chars as "+7". An insert at position 0 (lastStart 0), or text grown
                // past 12 chars, restores the text from before the edit. Text of 2 chars or fewer,
                // empty or null included, becomes "+7".
                when {
                    (s?.length ?: 0) in 3..12 && lastStart > 1 ->
                        s?.replace(0, s.length, "+7" + s.subSequence(2, s.length).toString())
                    (s?.length ?: 0) > 2 -> s?.replace(
                            0,
                            s.length,
                            lastInput
                    )
                    else -> s?.replace(0, s.length, "+7")
                }
                isEdited = false
            }
        }
    }

    companion object Factory {
        /**
         * Creates the fragment without an arguments bundle.
         */
        fun createInstance() = PasswordOneTimeFragment()
    }
}
