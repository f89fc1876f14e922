/*
 * Screen for entering a verification pin code, with the phone number shown in the message above
 * the pin field. The verification type stored in the arguments is passed to the view model through
 * Koin, and the phone from "arg_text" is formatted into the message. The binding exists only
 * between onViewCreated and onDestroyView, so every helper reaches views through binding?. and
 * does nothing outside that window. Each edit of the pin is sent to the view model. After an
 * ApiException, the next tap on the pin field clears it and shows the keyboard.
 */
package app.verification.email

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.R
import app.core.ui.fromHtml
import app.core.ui.setVisible
import app.ui.binding.PinCodeBinding
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import app.ui.base.BaseFragment

class VerificationFragment : BaseFragment() {

    private var binding: PinCodeBinding? = null

    override val layoutRes = R.layout.pin_code

    /**
     * Created lazily on first access. The Koin parameter reads "verification-type" from
     * requireArguments(), so the fragment needs the arguments that newInstance sets.
     */
    private val viewModel by viewModel<VerificationViewModel>(
        parameters = { parametersOf(requireArguments().getInt("verification-type")) }
    )

    /**
     * Set by showError and consumed by the first click on the pin field, which resets it to false.
     */
    private var needsPinClear = false
    private var lastPhone: String? = null

    /**
     * Only ApiException marks the pin for clearing; every throwable still goes to the base error
     * handling.
     */
    override fun showError(throwable: Throwable) {
        (throwable as? ApiException)?.let { needsPinClear = true }
        super.showError(throwable)
    }

    /**
     * Drops the first character when the number is longer than 10 characters. For example,
     * "71234567890" (11 characters) becomes "1234567890", while "1234567890" is returned
     * unchanged.
     */
    fun stripCountryCode(phone: String): String =
        if (phone.length > 10) phone.substring(1) else phone

    /**
     * Any non-empty text shows the resend button; an empty string hides it. The pin input stays.
     */
    fun updateSendAgainText(text: String) {
        binding?.apply {
            thirdText.setVisible(text.isNotEmpty())
            firstText.text = text
        }
    }

    fun setPinLength(count: Int) {
        binding?.pinView?.setItemCount(count)
    }

    fun showPhoneMessage(phone: String) {
        // The mask fills its digit slots from the input, so "1234567890" becomes
        // "+7(123)456-78-90". The result is placed between two string resources and the whole
        // message is parsed as HTML.
        val messageStringWithFormat = StringBuilder(getString(R.string.verification_main_message_part_one))
            .append(Mask("+7([000])[000]-[00]-[00]").apply(CaretString(phone, phone.length), true).formattedText.string)
            .append(getString(R.string.verification_main_message_part_two))
            .toString()
        binding?.secondText?.text = messageStringWithFormat.fromHtml()
    }

    /**
     * Both the OK button and cancelling the dialog call resendCode, so every way of leaving the
     * dialog asks for a new code.
     */
    fun showErrorDialog(message: String?) {
        AlertDialog.Builder(context)
            .setTitle(R.string.verification_error_title)
            .setMessage(message)
            .setNegativeButton(R.string.verification_error_ok) { _, _ ->
                viewModel.resendCode()
            }
            .setOnCancelListener {
                viewModel.resendCode()
            }
            .show()
    }

    override fun onDestroyView() {
        // Cleared before super so that later calls from observers or dialogs find a null binding
        // and change nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PinCodeBinding.bind(view)
        // Only an exact empty string skips the initial message. The phone can still be shown
        // later, when verification info arrives.
        if(requireArguments().getString("arg_text") != ""){
            lastPhone = requireArguments().getString("arg_text")
            showPhoneMessage(stripCountryCode(lastPhone.toString()))
        }
        binding?.apply {
            // Null values are dropped; each non-null string replaces the text above the resend
            // button.
            viewModel.getTimeResendLiveData().observe(this@VerificationFragment.viewLifecycleOwner, Observer { updateSendAgainText(it ?: return@Observer) })
            // EnabledStateObserver enables or disables thirdText and, when it becomes enabled,
            // passes an empty string to updateSendAgainText.
            viewModel.getResendAvailableLiveData().observe(viewLifecycleOwner, EnabledStateObserver(this, this@VerificationFragment))

            toolbar.setNavigationOnClickListener { viewModel.goBack() }

            pinView.addTextChangedListener(object: TextWatcher{
                override fun afterTextChanged(p0: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Sends the whole current pin text, not just the changed part, on every edit.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onCodeEntered(pinView.text)
                }
            })
            // Does nothing unless an ApiException has set needsPinClear.
            pinView.setOnClickListener {
                // очистить поле, если нужно, и показать клавиатуру
                if(needsPinClear){
                    pinView.text = null
                    showKeyboardOnView(pinView)
                    needsPinClear = false
                }
            }
            // Reloading verification info refreshes the phone message and the pin length through
            // the observer below.
            thirdText.setOnClickListener { viewModel.loadVerificationInfo() }

        }
        observeLoadable(viewModel.getVerificationInfoLiveData(), {
            // A null or empty phone leaves the message that is already shown.
            it.phone?.takeIf { phone -> phone.isNotEmpty() }?.let { phone -> showPhoneMessage(stripCountryCode(phone)) }
            setPinLength(it.pinViewCount)
        })
        observeLoadable(viewModel.getCodeStatusLiveData(), { showErrorDialog(it.message) })
        // The resend result is observed with a handler that ignores its Unit value.
        observeLoadable(viewModel.getResendLiveData(), IgnoreResultAction)
    }

    companion object {
        /**
         * Stores the two arguments that the view model parameter and onViewCreated read back.
         */
        fun newInstance(typeVerification: Int, text: String) =
            VerificationFragment().apply {
                arguments = Bundle().apply {
                    putInt("verification-type", typeVerification)
                    putString("arg_text", text)
                }
            }
    }
}
