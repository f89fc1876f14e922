package app.account.view

import s.b.b.v.navigation.NavigationGroup
import s.b.b.v.navigation.ResultCallback
import app.navigation2.AccountError
import app.navigation.android.ValidationField

interface AccountView {
    fun showLoading()
    fun hideLoading()
    fun showMessage(resId: Int)
    fun setNavigator(navigatorKey: String, navigator: AccountError)
    fun addListener(requestCode: Int, listener: ResultCallback)
    fun showValue(value: Int, callback: Any)

    fun navigateTo(screen: ValidationField)
    /**
     * Null means back to the root, which clearErrors uses.
     */
    fun backTo(screen: ValidationField?)
    fun replaceScreen(screen: ValidationField)
    /**
     * The result goes to the listener added under the request code.
     */
    fun exitWithResult(screen: ValidationField?, requestCode: Int, result: Any)
    fun switchTab(navigationGroup: NavigationGroup, screen: ValidationField)

    // Back to the root screen
    fun clearErrors() {
        backTo(null)
    }

    fun newRootScreen(screen: ValidationField)

    fun exit() = hideLoading()

    fun navigateTabScreen(navigationGroup: NavigationGroup, screen: ValidationField) = switchTab(navigationGroup, screen)
}
