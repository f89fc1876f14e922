/*
 * Singleton route to the profile passport with the flags create() leaves, unlike
 * UserProfileFlagsScreen.
 */
package app.navigation.routes

import profile.passport.ui.PassportFragment

/**
 * Паспорт профиля
 */
object UserProfileScreen : ScreenBase() {
    private const val screenKey = "UserProfileViewController"
    override fun getFragment(): PassportFragment = PassportFragment.create()
}
