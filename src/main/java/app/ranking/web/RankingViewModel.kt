/*
 * Drives a ranking web screen. On creation it emits the initial link once through linkEvent,
 * stores it as the payment link and always increments the decline count. The first back press
 * while a rate prompt is due emits exitEvent instead of leaving, and later presses navigate to
 * AccountsScreen.
 */
package app.ranking.web

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.util.SingleUseValue
import app.rating.RatePrompter
import app.storage.AppPreferences
import app.ui.base.BaseViewModel2
import app.navigation.routes.AccountsScreen

abstract class RankingViewModel(
    private val initialLink: String?,
    private val rankingRepo: RatePrompter,
    private val appPrefsManager: AppPreferences,
    private val router: AccountView
) : BaseViewModel2() {

    val exitEvent = MutableLiveData<SingleUseValue<Unit>>()
    val linkEvent = MutableLiveData<SingleUseValue<String>>()
    private var attemptCount = 0

    init {

        initialLink?.let {
            linkEvent.value = SingleUseValue(it)
            appPrefsManager.setPaymentLink(it)
        }

        rankingRepo.incrementDeclineCount()
    }

    fun handleBack(): Boolean {
        appPrefsManager.removePaymentLink()
        // attemptCount limits exitEvent to once per ViewModel. The payment link is cleared on
        // every back press either way.
        if (rankingRepo.shouldShowRate() && attemptCount == 0) {
            attemptCount++
            exitEvent.value = SingleUseValue(Unit)
            return false
        }

        router.navigateTo(AccountsScreen())
        return true
    }

    open fun handleBackUrl(url: String?): Boolean = false
}
