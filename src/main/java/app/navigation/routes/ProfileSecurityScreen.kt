/*
 * Singleton route to the security settings, built by calling the ProfileSecurityFragment
 * constructor directly.
 */
package app.navigation.routes

import app.ui.security.ProfileSecurityFragment

/**
 * Настройки безопасности
 */
object ProfileSecurityScreen : ScreenBase() {
    private const val screenKey = "ProfileScreenSecurityController"
    override fun getFragment(): ProfileSecurityFragment = ProfileSecurityFragment()
}
