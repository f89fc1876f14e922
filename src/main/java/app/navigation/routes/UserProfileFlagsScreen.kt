/*
 * Singleton route to the profile passport, marking the new fragment non-root and active before
 * returning it.
 */
package app.navigation.routes

import profile.passport.ui.PassportFragment

/**
 * Паспорт профиля
 */
object UserProfileFlagsScreen : ScreenBase() {
    private const val screenKey = "UserProfileViewController"
    override fun getFragment(): PassportFragment = PassportFragment.create().apply {
        isRootScreen = false
        isActive = true
    }
}
