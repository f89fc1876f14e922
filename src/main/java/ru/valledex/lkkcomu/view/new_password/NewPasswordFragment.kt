/*
 * Shows a two-field form for choosing a new password and passes what the user types to a
 * Moxy-injected presenter, which answers through the AuthView callbacks. The binding is created in
 * onViewReady, and every callback reads it through a getter that throws before then, so the
 * presenter must not call back earlier. On submit both raw texts go to the presenter. Problems
 * come back as showIncorrectPasswordError on the first field or showPasswordMismatchError on the
 * second, and editing a field afterwards clears its error.
 */
package ru.valledex.lkkcomu.view.new_password

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.presenter.new_password.NewPasswordPresenter

import app.client.core.R
import app.ui.binding.FormBinding
import s.b.b.a0.auth.AuthView
import app.ui.base.BaseFragment
import app.ui.base.resolve
import app.core.util.command.AttributeCommand.AttributeCommandRunner
import app.ui.field.hint.TipHintField

class NewPasswordFragment : BaseFragment(), AuthView {

    @InjectPresenter
    lateinit var presenter: NewPasswordPresenter

    private var _binding: FormBinding? = null
    /**
     * Non-null access to _binding; throws IllegalStateException if read before onViewReady has
     * assigned it.
     */
    private val binding: FormBinding get() = _binding ?: error("binding is not initialized")

    override val layoutRes: Int
        get() = R.layout.form

    override fun onViewReady() {
        _binding = FormBinding.bind(requireView())
        // The back arrow does not pop the fragment itself; it calls presenter.cleanUp instead.
        binding.toolbar.setNavigationOnClickListener { presenter.cleanUp() }
        binding.submitButton.setOnClickListener {
            // Texts are sent exactly as entered, with no trimming or local comparison, and any
            // validation result comes back through the show*Error callbacks.
            presenter.onPasswordsEntered(
                binding.firstEditText.text.toString(),
                binding.secondEditText.text.toString()
            )
        }
        binding.firstEditText.addTextChangedListener(createTextWatcher(binding.firstInputLayout))
        binding.secondEditText.addTextChangedListener(createTextWatcher(binding.secondInputLayout))
    }

    override fun setAuthAttrs(attributes: List<Attribute>) {
        // Attributes are applied only to the first field, through a TipHintField that also drives
        // iconImage.
        AttributeCommandRunner.runOnAttributes(
            attributes,
            listOf(TipHintField(binding.firstEditText, binding.iconImage))
        )
    }

    @ProvidePresenter
    fun createPresenter(): NewPasswordPresenter = resolve(NewPasswordPresenter::class.java)

    // Clears the field's error as soon as the user edits the text
    private fun createTextWatcher(layout: TextInputLayout): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                layout.run {
                    error = null
                    // Turning errorEnabled off as well as clearing the message lets
                    // TextInputLayout drop the space it reserves for the error; both show*Error
                    // methods switch it back on before setting text.
                    isErrorEnabled = false
                }
            }
            override fun afterTextChanged(editable: Editable) {}
        }
    }

    override fun showIncorrectPasswordError(error: String?) {
        binding.firstInputLayout.isErrorEnabled = true
        // A null message falls back to the default string resource, so the field still shows an
        // error when no specific text is supplied.
        if (error == null) {
            binding.firstInputLayout.error =
                getString(R.string.error_new_password_incorrect_password)
        } else {
            binding.firstInputLayout.error = error
        }
    }

    override fun showPasswordMismatchError() {
        binding.secondInputLayout.isErrorEnabled = true
        binding.secondInputLayout.error = getString(R.string.error_new_password_mismatch)
    }

    companion object {
        fun create() = NewPasswordFragment()
    }
}
