/*
 * Route to editing one contact: getFragment forwards the AttributeType given at construction to
 * ContactEditFragment.newInstance and returns the result typed as a plain Fragment.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment
import profile.contacts.dialog.AttributeType
import profile.contacts.dialog.ContactEditFragment

/**
 * Возвращает роут для перехода на экран редактирования контакта
 */
class ProfileContactEditScreen(private val type: AttributeType) : ScreenBase() {
    private val screenName: String = "ProfileScreenContactEditController"

    override fun getFragment(): Fragment {
        return ContactEditFragment.newInstance(type)
    }
}
