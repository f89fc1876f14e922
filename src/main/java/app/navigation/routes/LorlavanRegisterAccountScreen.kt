/*
 * Singleton route for account registration; each getFragment call returns the result of
 * LorlavanAuthFragment.newInstance(), which takes no arguments.
 */
package app.navigation.routes

import app.auth.lorlavan.screen.LorlavanAuthFragment

/**
 * Возвращает роут для регистрации учетной записи
 */
internal object LorlavanRegisterAccountScreen : ScreenBase() {
    private val screenName: String = "LorlavanConnectRegisterAccountViewController"

    override fun getFragment(): LorlavanAuthFragment {
        return LorlavanAuthFragment.newInstance()
    }
}
