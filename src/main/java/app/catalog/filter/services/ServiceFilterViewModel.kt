/*
 * Loads the promos and services for one filtered service category as soon as the view model is
 * built, publishes each list through its own loadable state, and turns user actions into
 * navigation calls on the router. Both lists are fetched on the io scheduler, then mapped on the
 * ui scheduler into a UI wrapper. The wrapper also carries a one-shot Event holding the item that
 * matches the notification id passed in, so the screen can focus on it. The subscriptions are
 * registered with addDisposable, which ties their lifetime to the base view model.
 */
package app.catalog.filter.services

import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeTo as bindTo
import app.navigation.routes.OrderService20Screen
import app.navigation.routes.PromoDetailsScreen
import app.navigation.routes.PromocodeScreen
import app.ui.catalog.focus.Promos20Ui
import app.ui.catalog.focus.Services20Ui
import app.core.util.Event
import androidx.lifecycle.MutableLiveData
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

class ServiceFilterViewModel(
        val filterServices: FilterServices,
        idCategory: Long?,
        val notificationAddParamPriceId: String?,
        val notificationAddParamPromoId: String?,
        val catalogInteractor: CatalogSource,
        schedulers: SchedulerProvider,
        val router: AccountView
) : BaseViewModel2() {
    val servicesLiveData = LoadableState<Services20Ui>()
    val promosLiveData = LoadableState<Promos20Ui>()
    val loadingState = MutableLiveData<Boolean>()
    var selectedPosition: Int? = null

    /**
     * The two list requests finish asynchronously, while loadingState is already set from the
     * source's isLoaded flag when the constructor returns.
     */
    init {
        loadPromos(idCategory, schedulers)
        loadServices(schedulers)
        loadCategories()
    }


    fun goBack() {
        router.exit()
    }

    fun openCatalog() {
        router.navigateTo(PromocodeScreen)
    }

    fun openPromo(crmPromoService20: CrmServicePromo20) {
        router.navigateTo(PromoDetailsScreen(filterServices.idService, crmPromoService20))
    }


    fun openOrder(service: Service20) {
        // A tap is ignored unless the filter has both a service id and a provider code, which is
        // what the !! in the arguments below relies on.
        if (filterServices.idService != null && filterServices.kdProvider != null) {
            // A null current account leaves the account number and the address empty in the order
            // arguments, and the promocode always starts empty.
            val account = catalogInteractor.getCurrentAccount()
            router.navigateTo(
                    OrderService20Screen(
                            OrderService20Args(
                                    kdProvider = filterServices.kdProvider!!,
                                    idService = filterServices.idService!!,
                                    nnLs = account?.number ?: "",
                                    nmAbbr = service.nmAbbr,
                                    description = service.description,
                                    title = service.title,
                                    price = service.price,
                                    kdTpPriceType = service.kdTpPriceType,
                                    nmTpPriceType = service.nmTpPriceType,
                                    address = account?.nmAddress ?: "",
                                    uuidPriceListRow = service.uuidPriceListRow,
                                    imageUrl = service.imageUrl,
                                    paymentMethodIds = service.paymentMethodIds,
                                    service20 = service,
                                    promocode = ""
                            ))
            )
        }
    }

    private fun loadCategories() {
        loadingState.value = catalogInteractor.isLoaded()
    }

    private fun loadPromos(idCategory: Long?, schedulers: SchedulerProvider) {
        val promosSingle = catalogInteractor.getPromoServices(filterServices.idService, idCategory)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .map { promos ->
                    val promoToFocusOn: CrmServicePromo20? = promos.find { it.idPromo == notificationAddParamPromoId }
                    Promos20Ui(promos, Event(promoToFocusOn))
                }

        // bindTo pushes the mapped result into promosLiveData, and addDisposable keeps the
        // subscription so the base class can dispose of it.
        addDisposable(promosSingle.bindTo(promosLiveData))
    }

    private fun loadServices(schedulers: SchedulerProvider) {
        val servicesSingle = catalogInteractor.getServices20(filterServices)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .map { services ->
                    val serviceToFocusOn: Service20? = services.find { it.uuidPriceListRow == notificationAddParamPriceId }
                    Services20Ui(services, Event(serviceToFocusOn))
                }

        addDisposable(servicesSingle.bindTo(servicesLiveData))
    }
}
