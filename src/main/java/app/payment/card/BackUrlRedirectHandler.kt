/*
 * Overrides the base view model's back-URL check: a URL containing either app-scheme back marker
 * clears the saved payment link, resets navigation and opens the accounts screen with the URL,
 * while a null or other URL returns false and is left to the caller.
 */
package app.payment.card

import app.storage.AppPreferences
import app.rating.RatePrompter
import app.account.view.AccountView
import app.navigation.routes.AccountsScreen
import app.ranking.web.RankingViewModel

import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

class BackUrlRedirectHandler(
    initialLink: String?,
    rankingRepo: RatePrompter,
    appPrefsManager: AppPreferences,
    router: AccountView
) : RankingViewModel(
    initialLink,
    rankingRepo,
    appPrefsManager,
    router
) {

    private val prefsManager = appPrefsManager
    private val router3 = router

    override fun handleBackUrl(url: String?): Boolean {
        // Matching is by substring, so the marker may appear anywhere in the URL. The steps run in
        // order: remove the stored link, call backTo(null), then push AccountsScreen carrying a
        // PaymentRedirect tagged Provider.VLD.
        if (url != null && (url.contains("vldapp://vld_back_url") || url.contains("vldapp://back_url_epr"))) {
            prefsManager.removePaymentLink()
            router3.backTo(null)
            router3.navigateTo(AccountsScreen(PaymentRedirect(url, Provider.VLD)))
            return true
        }
        return false
    }
}
