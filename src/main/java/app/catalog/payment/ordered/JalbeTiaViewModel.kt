/*
 * Loads the paid-service history of the filtered account into jalbeTia and drives payment for one
 * contract. With a valid cache, openPayment keeps the VlData and DogovorInfo pair and fires
 * paymentEvent. choosePaymentMethod then either hands that pair to the base bank payment or emits
 * Google Pay request params. The Google Pay result stream subscribed in init builds a
 * GooglePaymentRequest from the same pair, and handlePaymentResponse routes the reply. Because the
 * pair is lateinit, the valid-cache openPayment must run before choosePaymentMethod or a Google
 * Pay success, or reading the pair throws.
 */
package app.catalog.payment.ordered

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.base.ResourceIds
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.catalog.order.service.GooglePaymentRequestParams
import app.core.ui.logError
import app.events.EventHandler
import app.events.AppEvent as MetricEvent
import app.gpay.GpayHelper
import app.gpay.GpayResultSource
import app.navigation.routes.GooglePaymentRoute
import app.jalbetia.JalbeTiaFilterPresenter
import app.core.util.SingleUseValue
import app.ui.base.LoadableState
import app.ui.base.bindToStatesBatch
import app.ui.base.SchedulerProvider
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.DownloadedBill
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.common.Provider

class JalbeTiaViewModel(
        cacheInteractor: AppCache,
        catalogInteractor: CatalogSource,
        catalogAccountChanger: NumberRelay,
        googlePayState: GpayResultSource,
        schedulers: SchedulerProvider,
        router: AccountView,
        private val appMetricTools: EventHandler
) : JalbeTiaFilterPresenter(cacheInteractor, catalogInteractor, catalogAccountChanger, schedulers, router) {

    /**
     * Emptied at the start of each loadServices call, again on subscribe and on failure, so old
     * services are not shown for a new filter.
     */
    val jalbeTia = MutableLiveData<List<OrderedService20Item>>()
    val printBillState = MutableLiveData<DownloadedBill>()

    val errorState = LoadableState<MesMobPayAddServiceResponse>()
    val paymentEvent = MutableLiveData<SingleUseValue<Unit>>()
    val paymentRequestEvent = MutableLiveData<SingleUseValue<GooglePaymentRequestParams>>()
    val messageEvent = MutableLiveData<SingleUseValue<Int>>()

    /**
     * Set only in the valid-cache branch of openPayment; read by choosePaymentMethod and the
     * Google Pay success callback.
     */
    private lateinit var tempDogovorInfoStored: Pair<VlData, DogovorInfo>

    private var loadingBlocked = false

    init {
        // Subscribed once for the whole life of the model, so every Google Pay result is handled
        // here even while the screen is reloading; the subscription is kept apart from the
        // disposables that loadServices clears.
        val disposable = googlePayState.getResults()
                .subscribe { result ->
                    // 992 — код запроса данных платежа Google Pay
                    GpayHelper.onActivityResult(992, result,
                            { paymentToken ->
                                val vlPay = tempDogovorInfoStored.second.smContract.toDouble()

                                // Looks up the account whose number matches the filter; if none
                                // matches or its idService is not an integer, serviceId becomes
                                // -1, e.g. "45" gives 45 and "4a" gives -1.
                                val currentCatalogAccount = accountsState.value?.firstOrNull {
                                    it.number == filter.accountNumber
                                }
                                val serviceId = currentCatalogAccount?.idService?.toIntOrNull()
                                        ?: -1
                                // Missing request accounts or feedback emails fall back to empty
                                // strings instead of failing the request.
                                val nnAccount = tempDogovorInfoStored.second.requestAccounts
                                        ?.firstOrNull()?.nnAccount.orEmpty()
                                val email = tempDogovorInfoStored.first.nmFeedbackEmail
                                        ?.firstOrNull() ?: ""
                                val googlePaymentRequest = GooglePaymentRequest(
                                        serviceId, nnAccount, vlPay, paymentToken, email)

                                // Sent on the io scheduler and observed on main; a success goes
                                // through handlePaymentResponse before the chain is passed to
                                // bindToStatesBatch with errorState.
                                catalogInteractor.payWithGoogle(
                                        googlePaymentRequest)
                                        .subscribeOn(schedulers.ioScheduler())
                                        .observeOn(schedulers.mainScheduler())
                                        .doOnSuccess { response -> handlePaymentResponse(response) }
                                        .bindToStatesBatch(errorState)
                            },
                            { error ->
                                Throwable("Google payment response order paid service " +
                                        "error code - $error").logError()
                                // The Google Pay error code itself is posted as the message value.
                                messageEvent.postValue(SingleUseValue(error))
                            })
                }
        addDisposable(disposable)
    }

    /**
     * BANK calls the base openPayment directly, skipping this class's override and its cache
     * check; every other type requests Google Pay for the contract's smContract amount.
     */
    fun choosePaymentMethod(paymentType: PaymentType2) {
        if (paymentType == PaymentType2.BANK) {
            val data = tempDogovorInfoStored.first
            super.openPayment(data, tempDogovorInfoStored.second)
        } else {
            val extracted = tempDogovorInfoStored.second.smContract
            val itemPrice = extracted.toDouble()
            val googlePaymentRequestParams = GooglePaymentRequestParams(
                    itemPrice,
                    GpayHelper.getPaymentKey(Provider.MES),
                    119)
            paymentRequestEvent.postValue(SingleUseValue(googlePaymentRequestParams))
        }
    }

    fun downloadBill(idContract: Long) {
        // While catalogInteractor.shouldRefresh() is false, only a wait message built from
        // getPageSize() is written to accountNumberState and no request is made.
        if (!catalogInteractor.shouldRefresh()) {
            accountNumberState.value = "Загрузка счетов разрешена" +
                    " не чаще, чем раз в ${catalogInteractor.getPageSize()} секунд"
            return
        }
        // On success the bill is published under a name built from the id, e.g. 42 gives
        // Bill_42.pdf, and a start notice goes to messageEvents; on failure the error message goes
        // to accountNumberState.
        val disposable = catalogInteractor.getPaidServiceStatus(idContract)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe({ data ->
                    printBillState.value = DownloadedBill(data, "Bill_$idContract.pdf")
                    messageEvents.postValue(SingleUseValue("Загрузка файла начата"))
                }, { error ->
                    error.logError()
                    accountNumberState.value = error.message
                })
        // Kept in disposables, so a later loadServices call cancels a download still in flight.
        disposable.addTo(disposables)
    }

    override fun loadServices() {
        // Cancels any earlier history load and any pending bill download before starting over.
        disposables.clear()

        jalbeTia.value = emptyList()
        loadingLiveData.value = false

        val accountNumber = filter.accountNumber
        val provider = filter.provider

        // With no account number or no provider nothing is requested; the list stays empty and the
        // label asks for an account.
        if (accountNumber.isNullOrEmpty() ||
                provider == null ||
                accountNumber.isEmpty()) {
            jalbeTia.value = emptyList()
            countState.value = ResourceIds.services_choose_account
            return
        }

        // Only the first history entry's vlData is grouped by date; an empty history makes first()
        // throw inside flatMap, which reaches the error branch.
        val disposable = catalogInteractor.getJalbeTiaHistory(filter)
                .flatMap { paidServices ->
                    catalogInteractor.groupVlDataByDate(Single.just(paidServices.first().vlData))
                }
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .doOnSubscribe {
                    // Runs on subscription, before any result, so loading, refreshing and an empty
                    // list are shown while the request is pending.
                    loadingLiveData.value = true
                    countState.value = ResourceIds.services_loading_services
                    refreshingState.value = true
                    jalbeTia.value = emptyList()
                }
                .doFinally { loadingLiveData.value = false }
                .doOnError { refreshingState.value = false }
                .subscribe({ list ->
                    accountNumberState.value = null

                    if (list.isNotEmpty()) {
                        jalbeTia.value = list
                    } else {
                        jalbeTia.value = emptyList()
                    }

                    // An empty result picks the message for the selected period, e.g. SIX_MONTH
                    // gives six_month_empty_period_services; this when has no else, so every
                    // Period2 value needs its own branch.
                    countState.value = when {
                        list.isEmpty() ->
                            when (period) {
                                Period2.THREE_MONTH -> ResourceIds.three_month_empty_period_services
                                Period2.SIX_MONTH -> ResourceIds.six_month_empty_period_services
                                Period2.ONE_YEAR -> ResourceIds.one_year_empty_period_services
                                Period2.THREE_YEAR -> ResourceIds.three_years_empty_period_services
                            }
                        else -> ResourceIds.services_result_label
                    }
                }, { error ->
                    error.logError()
                    jalbeTia.value = emptyList()
                    accountNumberState.value = errorMessage
                })
        disposable.addTo(disposables)

        // Runs alongside the history load; its errors are posted to errorEvents and otherwise
        // dropped by the empty handlers, and it is registered through addDisposable instead of
        // disposables.
        val disposable3 = catalogInteractor.prepareCatalog()
                .doOnError { error -> errorEvents.postValue(SingleUseValue(error)) }
                .subscribe({}, {})
        addDisposable(disposable3)
    }

    /**
     * With a valid cache the pair is kept for the later method choice and paymentEvent fires;
     * otherwise the base payment opens at once and nothing is stored.
     */
    override fun openPayment(vlData: VlData, dogovorInfo: DogovorInfo) {
        if (catalogInteractor.isCacheValid()) {
            tempDogovorInfoStored = Pair(vlData, dogovorInfo)
            paymentEvent.postValue(SingleUseValue(Unit))
        } else {
            super.openPayment(vlData, dogovorInfo)
        }
    }

    fun handlePaymentResponse(response: MesMobPayAddServiceResponse) {
        // kdResult 0 ends here silently. With a non-null nmResult, code 1000 reloads data, opens
        // nmPayLink when present and logs ServicePaymentEvent, and any other code is posted as the
        // message value, e.g. 17 posts 17. A null nmResult with a non-zero code does nothing.
        when {
            response.kdResult != null && response.kdResult == 0 -> return
            response.nmResult != null -> when (response.kdResult) {
                1000 -> {
                    loadInitialData()
                    val url = response.nmPayLink
                    if (url != null) {
                        router.navigateTo(GooglePaymentRoute(url))
                    }
                    appMetricTools.onEvent(MetricEvent.ServicePaymentEvent)
                }
                else -> {
                    val key = response.kdResult
                    messageEvent.postValue(SingleUseValue(key!!))
                }
            }
        }
    }


    fun setLoadingBlocked(blocked: Boolean) {
        loadingBlocked = blocked
    }

}
