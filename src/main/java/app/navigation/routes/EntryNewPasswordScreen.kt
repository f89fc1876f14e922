/*
 * Singleton route to entering a new password, returning a fresh NewPasswordFragment on each call.
 */
package app.navigation.routes

import ru.valledex.lkkcomu.view.new_password.NewPasswordFragment

object EntryNewPasswordScreen : ScreenBase() {
    private const val screenKey = "EntryNewPasswordViewController"
    override fun getFragment(): NewPasswordFragment = NewPasswordFragment.create()
}
