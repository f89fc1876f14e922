package app.navigation.routes

import app.profile.password.ui.PasswordFragment
import ru.valledex.lkkcomu.domain.entity.profile.ProfilePasswordMode

object ProfileSetPasswordScreen : ScreenBase() {

    private val screenKey = "ProfileSetPasswordScreen"

    override fun getFragment(): PasswordFragment {
        // Always opens the password fragment in the LORLAVAN set-password mode.
        return PasswordFragment.newInstance(mode = ProfilePasswordMode.LORLAVAN_SET_PASSWORD_MODE)
    }
}
