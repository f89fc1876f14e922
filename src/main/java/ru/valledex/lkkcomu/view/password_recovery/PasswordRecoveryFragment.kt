/*
 * Shows a single-field password recovery form whose button sends the field text to
 * PasswordRecoveryPresenter.submitRecoveryInput. The presenter answers through the ElementsView
 * callbacks: showProgress locks the field during a request, showInputError marks it, and
 * showSuccessMessage opens a dialog whose dismissal moves on to the verification code step. The
 * binding is created in onViewCreated, and any callback that reads it earlier throws.
 */
package ru.valledex.lkkcomu.view.password_recovery

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.presenter.recovery.PasswordRecoveryPresenter

import app.R
import app.ui.binding.ProgressInputBinding
import app.elements.view.ElementsView
import app.ui.base.BaseFragment
import app.ui.base.resolve
import app.core.util.command.ElementCommand
import app.ui.field.hint.ClickableHintField

class PasswordRecoveryFragment : BaseFragment(), ElementsView {

    override val layoutRes = R.layout.fragment_password_recovery

    @InjectPresenter
    lateinit var presenter: PasswordRecoveryPresenter

    private var _binding: ProgressInputBinding? = null
    private val binding: ProgressInputBinding
        get() = checkNotNull(_binding) { "binding is not initialized" }

    /**
     * A success is shown in the same dialog as an error, so closing it also leads to
     * openVerificationCode.
     */
    override fun showSuccessMessage(message: String) = showErrorDialog(message)

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
    }

    override fun showInputError() {
        binding.inputLayout.apply {
            isErrorEnabled = true
            error = getText(R.string.invalidInputMessage)
        }
    }

    override fun showProgress(isLoading: Boolean) {
        binding.progressButton.setLoading(isLoading)
        // The field is disabled while loading, so its text cannot change between the submit and
        // the response.
        binding.inputEdit.isEnabled = !isLoading
    }

    private fun showErrorDialog(message: String) {
        showMessage(
                getString(R.string.recoveryErrorTitle),
                message,
                positiveAction = getString(R.string.closeButton) to {},
                doOnDismiss = { presenter.openVerificationCode() }
        )
    }

    @ProvidePresenter
    fun providePresenter(): PasswordRecoveryPresenter = resolve(PasswordRecoveryPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ProgressInputBinding.bind(requireView())
        setupListeners()
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { presenter.goBack() }

        binding.progressButton.setOnClickListener {
            // editText!! throws if the layout has no EditText. The text is passed as typed, and
            // the presenter decides whether to call showInputError.
            presenter.submitRecoveryInput(binding.inputLayout.editText!!.text.toString())
        }
        binding.inputLayout.editText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Any edit clears an error left by showInputError.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.inputLayout.apply {
                    error = null
                    isErrorEnabled = false
                }
            }
        })
    }

    companion object Factory {
        fun createInstance() = PasswordRecoveryFragment()
    }

    /**
     * Hands the elements to the command runner together with a ClickableHintField built on the
     * input and its icon view.
     */
    override fun showElements(it: List<Element>) {
        ElementCommand.ElementCommandRunner.runOnElements(it, listOf(ClickableHintField(
                binding.inputEdit,
                binding.iconView
        )))
    }
}
