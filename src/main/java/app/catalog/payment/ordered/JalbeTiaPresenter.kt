/*
 * Loads the ordered services that match the current filter and publishes them to the view through
 * LiveData, along with a string resource for the result label and a refreshing flag. loadServices
 * first cancels any earlier request. It stops early when no provider and no account number are
 * set. Otherwise it fetches on the io scheduler and delivers the result on the ui scheduler. The
 * filter, period, label, refreshing and account-number states, errorMessage and disposables all
 * come from the base presenter and are shared with it.
 */
package app.catalog.payment.ordered

import androidx.lifecycle.MutableLiveData
import app.client.main.R
import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.ui.base.SchedulerProvider
import app.jalbetia.JalbeTiaFilterPresenter
import app.core.ui.logError
import io.reactivex.rxkotlin.addTo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService

class JalbeTiaPresenter(
        cacheInteractor: AppCache,
        catalogInteractor: CatalogSource,
        catalogAccountChanger: NumberRelay,
        schedulers: SchedulerProvider,
        router: AccountView
) : JalbeTiaFilterPresenter(cacheInteractor, catalogInteractor, catalogAccountChanger, schedulers, router) {

    val orderedServiceState = MutableLiveData<List<OrderedService>>()

    override fun loadServices() {
        // Disposing earlier subscriptions here means a slow response for an old filter cannot
        // later overwrite the results of the newest call.
        disposables.clear()
        // Nothing to load until a provider or an account number is chosen
        if (filter.provider == null && filter.accountNumber == null) {
            // The list is cleared as well, so rows from a previous filter do not stay on screen
            // next to the empty-filter label.
            orderedServiceState.value = emptyList()
            countState.value = R.string.services_empty_filter
            return
        }
        val disposable = catalogInteractor.getJalbeTia(filter)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe {
                    // doOnSubscribe sits after observeOn, so it runs on the thread that calls
                    // loadServices; LiveData.value must be set on the main thread, so loadServices
                    // has to be called there.
                    countState.value = R.string.services_loading_services
                    refreshingState.value = true
                    orderedServiceState.value = emptyList()
                }
                .doOnError {
                    // Only the failure path resets the refreshing flag in this chain.
                    refreshingState.value = false
                }
                .subscribe({
                    // accountNumberState is cleared on success and receives errorMessage on
                    // failure.
                    accountNumberState.value = (null)
                    if (it.isNotEmpty()) {
                        orderedServiceState.value = (it)
                    } else {
                        orderedServiceState.value = (emptyList())
                    }
                    countState.value =
                            if (it.isEmpty()) {
                                // The when is used as an expression, so it must cover every period
                                // value; for example, an empty result with SIX_MONTH shows
                                // six_month_empty_period_services.
                                when (period) {
                                    JalbeTiaFilterPresenter.Period2.THREE_MONTH -> {
                                        R.string.three_month_empty_period_services
                                    }
                                    JalbeTiaFilterPresenter.Period2.SIX_MONTH -> {
                                        R.string.six_month_empty_period_services
                                    }
                                    JalbeTiaFilterPresenter.Period2.ONE_YEAR -> {
                                        R.string.one_year_empty_period_services
                                    }
                                    JalbeTiaFilterPresenter.Period2.THREE_YEAR -> {
                                        R.string.three_years_empty_period_services
                                    }
                                }
                            } else {
                                R.string.services_result_label
                            }
                }) {
                    // On failure the error is logged and the list is emptied.
                    it.logError()
                    orderedServiceState.value = (arrayListOf<OrderedService>())
                    errorMessage.let {
                        accountNumberState.value = (it)
                    }
                }
        // Registering the subscription lets the next loadServices call cancel it through
        // disposables.clear().
        disposable.addTo(disposables)
    }


}
