/*
 * Singleton route whose getFragment calls the no-argument AuthLoginFragment constructor, creating
 * a new instance on every call.
 */
package app.navigation.routes

import app.agreement.dialog.AuthLoginFragment

/**
 * Переход на окно авторизации.
 */
internal object AuthScreen : ScreenBase() {
    private val screenName: String = "AuthViewController"

    override fun getFragment(): AuthLoginFragment {
        return AuthLoginFragment()
    }
}
