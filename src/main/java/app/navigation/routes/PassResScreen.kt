/*
 * Singleton route to the one-time password screen, creating a new PasswordOneTimeFragment on each
 * call.
 */
package app.navigation.routes

import ru.valledex.lkkcomu.view.password_one_time.PasswordOneTimeFragment

/**
 * Одноразовый пароль
 */
object PassResScreen : ScreenBase() {
    private const val screenKey = "PassResViewController"
    override fun getFragment(): PasswordOneTimeFragment = PasswordOneTimeFragment.createInstance()
}
