package app.verification.email

import androidx.lifecycle.Observer
import app.ui.binding.PinCodeBinding

/**
 * Слушатель доступности для нажатия кнопки "переотправить ещё раз"
 */
class EnabledStateObserver(
    private val binding: PinCodeBinding,
    private val fragment: VerificationFragment
) : Observer<Boolean?> {
    override fun onChanged(isEnabled: Boolean?) {
        // A null state leaves both the button and the text unchanged.
        if (isEnabled == null)
            return

        binding.thirdText.isEnabled = isEnabled
        if(isEnabled)
            // An empty string also hides the pin input, because updateSendAgainText always hides
            // it.
            fragment.updateSendAgainText("")   //если кнопка доступна - убрать предыдущий текст
    }
}
