package app.navigation.routes

import app.ui.attributes.AttributeFragment

/**
 * Возвращает роут для открытия окна личных данных пользователя
 */
internal object ProfilePersonalScreen : ScreenBase() {
    private val screenName: String = "ProfileScreenPersonalController"

    override fun getFragment(): AttributeFragment {
        // Each call creates a new fragment through newInstance with no arguments.
        return AttributeFragment.newInstance()
    }
}
