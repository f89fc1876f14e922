/*
 * Drives the service order screen: it loads paid parameters for a service, filters cached accounts
 * by provider, and submits an order built from the screen arguments plus the user's contact
 * fields. Network calls run on the IO scheduler and deliver on the main scheduler, writing into
 * LiveData fields the screen observes, and each subscription is registered with addDisposable.
 * Navigation and closing the loading state go through the router.
 */
package app.catalog.order.service

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.core.ui.logError
import app.core.util.SingleUseValue
import app.navigation.routes.PayScreenRoute
import app.promocode.tabs.PromocodeActionRelay
import app.rating.RatePrompter
import app.ui.base.BaseViewModel2
import app.ui.base.SchedulerProvider
import app.ui.base.SingleEventLiveData
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.OrderResult
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderServiceArgs

/**
 * Вью модель для оформления услуги.
 */
class OrderServiceViewModel(
    private val cacheInteractor: AppCache,
    private val catalogInteractor: CatalogSource,
    private val schedulers: SchedulerProvider,
    private val rankingRepo: RatePrompter,
    private val catalogAccountChanger: NumberRelay,
    private val router: AccountView,
    val listener: PromocodeActionRelay

) : BaseViewModel2() {

    /**
     * Shown both when loading parameters fails and when placing an order fails.
     */
    val serviceUnavailableMessage = "Сервис временно не доступен. Пожалуйста, попробуйте заказать услугу позднее"

    val paidParamsState = MutableLiveData<PaidParams>()
    val accountsState = MutableLiveData<List<CatalogAccount>>()
    /**
     * Set true when an order request is subscribed and false when it ends, whether it succeeded or
     * failed.
     */
    val progressState = SingleEventLiveData<Boolean>()
    /**
     * Holds the load failure text, or null once parameters have loaded successfully.
     */
    val errorState = SingleEventLiveData<String?>()
    /**
     * Null while no order result is known; createOrder resets it before every request.
     */
    val orderResultState = MutableLiveData<OrderResult?>()

    /**
     * Opens the given link in the pay screen route.
     */
    fun openLink(link: String) {
        router.navigateTo(
            PayScreenRoute(
                url = link
            )
        )
    }


    /**
     * Отфильтровать лицевые счета из кэша по поставщику
     * @param kdProvider код поставщика
     */
    fun filterAccountsByKdProvider(kdProvider: Long) {
        // Filters the cached account list; when no account matches, an empty list is posted.
        // postValue allows this to be called off the main thread.
        val clonesAccounts = cacheInteractor.catalogAccounts.filter {
            it.kdProvider == kdProvider
        }
        accountsState.postValue(clonesAccounts)
    }

    fun loadPaidParams(idService: String) {
        addDisposable(
            catalogInteractor.getPaidParams(idService)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(
                    {
                        paidParamsState.value = it
                        errorState.value = null
                    },
                    {
                        it.logError()
                        errorState.value = serviceUnavailableMessage
                    }
                )
        )
    }

    fun onClose() {
        router.hideLoading()
    }

    fun createOrder(
        params: OrderServiceArgs,
        address: String,
        firstName: String,
        lastName: String,
        middleName: String,
        phone: String,
        email: String,
        kdPaymentType: Long,
        accountNumber: String
    ) {
        // Uses setValue, so createOrder must be called on the main thread; observers see null
        // until the new result arrives.
        orderResultState.value = null

        // Arguments are positional and must follow the OrderService constructor order; middleName
        // goes before lastName here, and the prLs flag is sent as 1 or 0.
        val reqParams = OrderService(
            params.idService,
            params.kdProvider,
            params.kdPaidService,
            params.kdTpPriceList,
            params.dtPriceList,
            params.nmPriceList,
            params.nmPriceListCode,
            if (params.prLs) 1 else 0,
            params.price,
            address,
            params.kdRegion,
            accountNumber,
            firstName,
            middleName,
            lastName,
            phone,
            email,
            kdPaymentType,
            params.idCrmPaidService
        )

        // Progress is set true on subscribe, and doFinally turns it off after success, error or
        // disposal.
        addDisposable(
            catalogInteractor.placeOrder(reqParams)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .doOnSubscribe { progressState.value = true }
                .doFinally { progressState.value = false }
                .subscribe(
                    {
                        // On success the rate prompter's counter is bumped and the account number
                        // is pushed to the number relay before the result is published.
                        rankingRepo.incrementDeclineCount()
                        catalogAccountChanger.pushSecondaryNumber(accountNumber)
                        orderResultState.value = it
                    },
                    {
                        // Failures go to the base class messageEvents as a one-shot value rather
                        // than to errorState, and the loading state is closed.
                        it.logError()
                        messageEvents.postValue(SingleUseValue(serviceUnavailableMessage))
                        router.hideLoading()
                    }
                )
        )
    }

    fun onCancel() {
        router.hideLoading()
    }
}
