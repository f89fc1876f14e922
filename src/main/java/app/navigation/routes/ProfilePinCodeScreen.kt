/*
 * Route to the PIN entry screen: getFragment passes the PinAction given at construction to
 * PinFragment.newInstance and returns the fragment typed as a plain Fragment.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment
import app.fingerprint.PinAction
import ru.valledex.lkkcomu.view.pin.PinFragment

/**
 * Возвращает роут для открытия окна ввода пин-кода
 */
internal class ProfilePinCodeScreen(private val pinAction: PinAction) : ScreenBase() {
    private val screenName: String = "ProfileScreenPinCodeController"

    override fun getFragment(): Fragment {
        return PinFragment.newInstance(pinAction)
    }
}
