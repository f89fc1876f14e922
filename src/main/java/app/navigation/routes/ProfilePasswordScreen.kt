/*
 * Singleton route to the login password settings; getFragment always opens PasswordFragment in
 * ProfilePasswordMode.CHANGE_MODE, because the mode is fixed here and not passed in.
 */
package app.navigation.routes

import app.profile.password.ui.PasswordFragment
import ru.valledex.lkkcomu.domain.entity.profile.ProfilePasswordMode

/**
 * Возвращает роут для открытия окна настройки пароля входа
 */
internal object ProfilePasswordScreen : ScreenBase() {
    private val screenName: String = "ProfileScreenPasswordController"

    override fun getFragment(): PasswordFragment {
        return PasswordFragment.newInstance(ProfilePasswordMode.CHANGE_MODE)
    }
}
