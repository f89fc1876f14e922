/*
 * Singleton route to the contacts screen; getFragment creates a ProfileHomeFragment with its
 * no-argument constructor on each call.
 */
package app.navigation.routes

import profile.contacts.dialog.ProfileHomeFragment

/**
 * Возвращает роут для открытия окна контактов
 */
internal object ProfileContactsScreen : ScreenBase() {
    private val screenName: String = "ProfileScreenContactsController"

    override fun getFragment(): ProfileHomeFragment {
        return ProfileHomeFragment()
    }
}
