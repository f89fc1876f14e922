/*
 * Runs the phone change and confirmation screen. It shows the user's current phone, formatted, in
 * the header and keeps the new phone field starting with "+7". It sends every text change to the
 * presenter's setPhone and switches between the two buttons from phoneValid. It shows an input
 * error when phoneError emits, and hands back and toolbar navigation to the presenter's goBack.
 */
package app.signup.phone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.fromHtml
import app.core.util.PhoneInputFilter
import app.core.util.SingleUseValue
import app.phoneverification.presenter.PhoneChangePresenter
import app.ui.base.BackPressHandler
import app.ui.base.BaseFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneConfirmFragment : BaseFragment(), BackPressHandler {

    companion object {
        fun newInstance() = PhoneConfirmFragment()
    }

    override val layoutRes = LayoutIds.fragment_phone_confirmation

    private val viewModel: PhoneChangePresenter by viewModel()


    /**
     * Fills the mask with the phone's digits, so for example "9991234567" becomes
     * "+7(999)123-45-67", then puts it in bold inside the header string.
     */
    private fun prepareHeaderText(userPhone: String) {
        val resultStr = Mask("+7([000])[000]-[00]-[00]")
                .apply(CaretString(userPhone, userPhone.length), false)
                .formattedText
                .string
        val fStr = "<b>$resultStr</b>"
        val editText = getString(ResourceIds.phone_confirmation_header, fStr)
        // The view can be gone when this runs, and the safe calls then skip the update.
        view?.findViewById<TextView>(ViewIds.header_text)?.text = editText.fromHtml()

    }

    /**
     * A null value leaves both buttons as they are. Otherwise exactly one of the two buttons is
     * enabled.
     */
    private class EnabledObserver(private val enabledButton: Button, private val disabledButton: Button) : Observer<Boolean?> {

        override fun onChanged(value: Boolean?) {
            value?.let {
                enabledButton.isEnabled = it
                disabledButton.isEnabled = !it
            }
        }
    }

    private class ErrorObserver(private val layout: TextInputLayout, private val fragment: PhoneConfirmFragment) : Observer<SingleUseValue<Unit>?> {
        override fun onChanged(value: SingleUseValue<Unit>?) {
            // The error text is set only when take() returns a value.
            value?.take()?.let { layout.error = fragment.getString(ResourceIds.phone_error) }
        }
    }

    /**
     * Navigation is left to the presenter in the same way as the toolbar's back arrow.
     */
    override fun handleBackPressed(): Boolean {
        viewModel.goBack()
        return true
    }

    private fun setupPhoneInput(textInput: TextInputEditText, textInputLayout: TextInputLayout) {
        // When the field gains focus and is empty, it is seeded with the "+7" prefix.
        textInput.setOnFocusChangeListener { _, b ->
            if (b) {
                val text = textInput.text
                if (text == null || text.isEmpty()) {
                    textInput.setText("+7")
                }
            }
        }

        textInput.addTextChangedListener(createPhoneWatcher(textInputLayout))
        // Assigning the array replaces any input filters the field already had.
        textInput.filters = arrayOf(PhoneInputFilter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(ViewIds.toolbar)?.apply {
            setNavigationOnClickListener { viewModel.goBack() }
        }

        val sendPhoneButton = view.findViewById<Button>(ViewIds.send_phone_button)
        val sendPinButton = view.findViewById<Button>(ViewIds.send_pin_button)
        val phoneEditText = view.findViewById<TextInputEditText>(ViewIds.phone_input)
        val phoneInputLayout = view.findViewById<TextInputLayout>(ViewIds.phone_input_layout)

        sendPinButton.setOnClickListener { viewModel.sendPhoneConfirmation() }
        sendPhoneButton.setOnClickListener { viewModel.sendChangedPhone() }

        setupPhoneInput(phoneEditText, phoneInputLayout)
        observeLoadable(viewModel.phoneSent)
        observeLoadable(viewModel.exitRequested)
        observeLoadable(viewModel.phoneConfirmation, ::prepareHeaderText)

        viewModel.phoneValid.observe(viewLifecycleOwner, EnabledObserver(sendPhoneButton, sendPinButton))
        viewModel.phoneError.observe(viewLifecycleOwner, ErrorObserver(phoneInputLayout, this))
    }

    private fun createPhoneWatcher(editText: TextInputLayout): TextWatcher {
        return object : TextWatcher {
            /**
             * The replace calls below fire the watcher again, and this flag stops afterTextChanged
             * from acting on its own edits.
             */
            var insideChange = false
            var lastStart = 0
            var previousStr = ""
            /**
             * Text of 3 to 12 characters, from an edit that started after index 1, gets its first
             * two characters rewritten to "+7". For example, typing at the end of "+7999" keeps
             * the text. An edit inside the prefix, or text longer than 12, goes back to the text
             * from before the edit. Text of two characters or fewer is reset to "+7".
             */
            override fun afterTextChanged(s: Editable?) {
                if (insideChange) return
                insideChange = true

                // Keeps the "+7" prefix; otherwise falls back to the text before the edit
                when {
                    (s?.length ?: 0) in 3..12 && lastStart > 1 ->
                        s?.replace(0, s.length, "+7" + s.subSequence(2, s.length).toString())
                    (s?.length ?: 0) > 2 -> s?.replace(0, s.length, previousStr)

                    else -> s?.replace(0, s.length, "+7")
                }

                // The flag is cleared only after the rewrite, so the nested callbacks the rewrite
                // fires are skipped.
                insideChange = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The error is cleared on every change, including the watcher's own rewrites, and
                // the presenter sees each of those values too.
                editText.error = null
                editText.isErrorEnabled = false
                viewModel.setPhone(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // The start of the edit is recorded here and read in afterTextChanged to tell
                // whether the edit reached the "+7" prefix.
                lastStart = start
                previousStr = s?.toString() ?: "null"
            }

        }
    }


}
