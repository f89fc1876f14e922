package app.navigation.routes

import app.passport.form.PassportFragment

/**
 * Возвращает роут для открытия экрана паспортных данных
 */
internal object ProfileAnotherPersonalScreen : ScreenBase() {
    private val screenName: String = "ProfileAnotherPersonal"
    override fun getFragment(): PassportFragment {
        // Each call creates a new PassportFragment.
        return PassportFragment()
    }

}
