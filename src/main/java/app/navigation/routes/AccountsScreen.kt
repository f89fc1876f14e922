/*
 * Route to the accounts list: getFragment hands the optional PaymentRedirect, null by default, to
 * AccountsFragment.newInstance, so the redirect reaches the fragment unchanged.
 */
package app.navigation.routes

import app.accounts.overview.AccountsFragment
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

/**
 * Перейти на страницу со списком лицевых счетов.
 */
internal class AccountsScreen(private val redirect: PaymentRedirect? = null) : ScreenBase() {
    private val screenName = "AccountsViewController"
    override fun getFragment(): AccountsFragment {
        return AccountsFragment.newInstance(redirect)
    }
}
