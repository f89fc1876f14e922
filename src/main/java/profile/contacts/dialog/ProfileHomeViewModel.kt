package profile.contacts.dialog

import app.account.view.AccountView
import app.ui.base.BaseViewModel2
import app.navigation.routes.ProfileContactEditScreen

/**
 * Opens the contact edit screen for one attribute type.
 */
class ProfileHomeViewModel(
    private val router: AccountView,
) : BaseViewModel2() {

    /**
     * Both methods reuse the same edit screen and differ only in the AttributeType passed.
     */
    fun navigateToEmail() {
        router.navigate(ProfileContactEditScreen(AttributeType.EMAIL))
    }

    fun navigateToPhone() {
        router.navigate(ProfileContactEditScreen(AttributeType.PHONE))
    }
}
