/*
 * Drives the payment screen's back action and rating prompt. The prompt is posted once at creation
 * when RatePrompter says it is due, and onRankClick alternates between showing it and leaving for
 * the services catalog. Leaving always dispatches on the promocode relay, pushes the account
 * number to NumberRelay and navigates to the catalog.
 */
package app.catalog.payment

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel2
import app.catalog.cache.NumberRelay
import app.core.util.SingleUseValue
import app.account.view.AccountView
import app.events.AppEvent
import app.events.EventHandler
import app.navigation.routes.ServicesCatalogScreen
import app.promocode.tabs.PromocodeActionRelay
import app.rating.RatePrompter

class PaymentViewModel(
    private val accountNumber: String,
    private val rankingRepo: RatePrompter,
    private val router: AccountView,
    val listener: PromocodeActionRelay,
    private val catalogAccountChanger: NumberRelay,
    private val appMetricTools: EventHandler,
) : BaseViewModel2() {

    /**
     * Starts at 0 and is only ever reset to 0 or incremented from 0, so it is always 0 or 1.
     */
    private var tapCount = 0
    val rankingState = MutableLiveData<SingleUseValue<Unit>>()

    // The first call shows the rating prompt when it is due; any other call returns to the services catalog
    fun onRankClick() {
        when {
            // Trace: with tapCount 0 and a prompt due, tapCount becomes 1 and the prompt is
            // posted, and the next call takes the else branch, resets to 0 and navigates. With no
            // prompt due, the first call navigates too but leaves tapCount at 1.
            tapCount <= 0 -> {
                tapCount++
                if (tapCount == 1 && hasRanking()) {
                    rankingState.postValue(SingleUseValue(Unit))
                } else {
                    listener.dispatchAction { }
                    catalogAccountChanger.pushSecondaryNumber(accountNumber)
                    router.navigateTo(ServicesCatalogScreen)
                }
            }
            else -> {
                tapCount = 0
                catalogAccountChanger.pushSecondaryNumber(accountNumber)
                listener.dispatchAction { }
                router.navigateTo(ServicesCatalogScreen)
            }
        }
    }

    fun hasRanking() = rankingRepo.shouldShowRate()

    fun trackServicePayment(){
        appMetricTools.onEvent(AppEvent.ServicePaymentEvent)
    }

    init {
        if (hasRanking()) rankingState.postValue(SingleUseValue(Unit))

    }

}
