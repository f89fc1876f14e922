/*
 * Singleton route to password recovery, building a new PasswordRecoveryFragment on each call.
 */
package app.navigation.routes

import ru.valledex.lkkcomu.view.password_recovery.PasswordRecoveryFragment

/**
 * Восстановление пароля
 */
object NewPasswordScreen : ScreenBase() {

    private val screenKey = "NewPasswordViewController"
    override fun getFragment(): PasswordRecoveryFragment = PasswordRecoveryFragment.createInstance()
}
