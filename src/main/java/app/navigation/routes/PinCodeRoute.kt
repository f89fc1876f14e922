/*
 * Opens the PIN screen, whose behaviour is set by the given PinAction.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment
import app.fingerprint.PinAction
import ru.valledex.lkkcomu.view.pin.PinFragment

class PinCodeRoute(private val pinAction: PinAction) : ScreenBase() {

    val screenName = "PinCodeViewController"

    /**
     * The action is passed on unchanged, so one route type serves every PIN flow.
     */
    override fun getFragment(): Fragment {
        return PinFragment.newInstance(pinAction)
    }
}
