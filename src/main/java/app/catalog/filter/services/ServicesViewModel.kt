/*
 * Service variant of the paid-services view model. fetchServices loads the services matching the
 * current filter into servicesState and updates the hint message, selectPaidServices2 loads paid
 * service groups for a provider, and openService navigates to the order screen with the selected
 * service's details.
 */
package app.catalog.filter.services

import androidx.lifecycle.MutableLiveData

import app.R
import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.core.ui.logError
import app.navigation.routes.OrderServiceScreen
import app.rating.RatePrompter
import app.ui.base.SchedulerProvider

import io.reactivex.rxkotlin.addTo

import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup
import ru.valledex.lkkcomu.domain.entity.catalog.Service
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderServiceArgs

class ServicesViewModel(
    cacheInteractor: AppCache,
    rankingRepo: RatePrompter,
    catalogInteractor: CatalogSource,
    catalogAccountChanger: NumberRelay,
    schedulers: SchedulerProvider,
    router: AccountView
) : PaidServicesViewModel(cacheInteractor, rankingRepo, catalogInteractor, catalogAccountChanger, schedulers, router) {

    /**
     * False lets the shared fragment keep the provider spinner visible as long as at least one
     * provider is listed.
     */
    override var isRegionOnly: Boolean = false

    val paidServiceGroupState = MutableLiveData<List<PaidServiceGroup>>()
    val servicesState = MutableLiveData<List<Service>>()

    fun openService(service: Service) {
        // Combines the current account number and the filter's service id, with null becoming
        // empty, with the chosen service's fields.
        val args = OrderServiceArgs(
            accountNumber,
            service.kdProvider,
            filter.idService.orEmpty(),
            service.title,
            service.price,
            service.kdPaidService,
            service.kdTpPriceList,
            service.dtPriceList,
            service.nmPriceList,
            service.nmPriceListCode,
            service.prLs,
            service.paymentTypes,
            service.kdRegion,
            service.idCrmPaidService
        )
        router.navigateTo(OrderServiceScreen(args))
    }

    override fun fetchServices() {
        // Disposes any earlier request first so that an older result cannot overwrite a newer one.
        accountSubscriptions.clear()
        // With neither a service id nor a provider, no request is made and an empty list with the
        // numberEmpty message is shown.
        if (filter.idService.isNullOrEmpty() && filter.kdProvider == null) {
            servicesState.value = emptyList()
            loadingServicesMessageState.value = R.string.numberEmpty
            return
        }
        val disposable = catalogInteractor.getServices(filter)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe {
                loadingServicesMessageState.value = R.string.services_loading_services
                loadingServicesVisibilityState.value = true
            }
            .doOnError { loadingServicesVisibilityState.value = false }
            .subscribe({
                servicesState.value = it
                // An empty result picks the empty-services message; any other result picks the
                // result label.
                loadingServicesMessageState.value = if (it.isEmpty()) R.string.services_empty_services else R.string.services_result_label
            }, ::logError)
        disposable.addTo(accountSubscriptions)
    }

    override fun selectPaidServices2(kdProvider: Long?, idService: String?) {
        // Only kdProvider is used here; idService is ignored.
        val disposable = catalogInteractor.getPaidServiceGroups(kdProvider)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ paidServiceGroupState.value = it }, ::logError)
        addDisposable(disposable)
    }
}
