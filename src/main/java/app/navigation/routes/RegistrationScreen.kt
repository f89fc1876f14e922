/*
 * Singleton route to new-user registration, creating a fresh RegistrationFormFragment through
 * createFragment.
 */
package app.navigation.routes

import registration.form.RegistrationFormFragment

/**
 * Новая регистрация
 */
object RegistrationScreen : ScreenBase() {
    private const val screenKey = "RegistrationViewController"
    override fun getFragment(): RegistrationFormFragment = RegistrationFormFragment.createFragment()
}
