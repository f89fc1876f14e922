/*
 * Drives a paid-service order screen: creating it loads the service requisites and starts
 * listening for Google Pay results. The loaded PaidServiceRekv is shared state, because
 * onPaymentTypeSelected and the Google Pay callback both read the first contract's amount, account
 * and pay URL from it. Choosing a non-bank payment type posts request params carrying code 992,
 * and results arriving through googlePayState go to GooglePaymentHelper.onActivityResult with that
 * same code. A token is turned into a GooglePaymentRequest, and the backend's reply goes to
 * handlePaymentSuccess. A failed load, or a result code outside KD_RESULT_SUCCESS_ORDER, leaves
 * this screen for the services catalog.
 */
package app.catalog.order.service

import androidx.lifecycle.MutableLiveData
import app.R
import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.events.AppEvent
import app.events.EventHandler
import app.gpay.GpayHelper as GooglePaymentHelper
import app.gpay.GpayResultSource
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.SingleEventLiveData
import app.ui.base.bindToStatesBatch
import app.navigation.routes.GooglePaymentRoute
import app.navigation.routes.PayScreenRoute
import app.navigation.routes.ServicesCatalogScreen
import app.promocode.tabs.PromocodeActionRelay
import app.catalog.payment.ordered.PaymentType2
import app.core.util.Event
import app.core.ui.logError
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceRekv
import ru.valledex.lkkcomu.domain.entity.catalog.UserFIODetails
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.common.Provider

class PaidServicePresenter(
    serviceId: Long,
    private val idService: Int,
    private val accountNumber: String,
    private val catalogInteractor: CatalogSource,
    private val catalogPagerListener: PromocodeActionRelay,
    private val catalogAccountChanger: NumberRelay,
    private val schedulers: SchedulerProvider,
    googlePayState: GpayResultSource,
    private val router: AccountView,
    private val appMetricTools: EventHandler,
) : BaseViewModel2() {


    /**
     * True while the requisites request runs; doOnSubscribe sets it and doFinally clears it, so it
     * resets on success and on error alike.
     */
    val progressState = SingleEventLiveData<Boolean>()
    /**
     * Carries a string resource id, set only when the load returns a non-success kdResult.
     */
    val errorState = SingleEventLiveData<Int>()

    /**
     * Null until a load succeeds, so a Google Pay result arriving earlier is sent with vlPay -1.0
     * and empty account and email.
     */
    val paidServiceRekv = MutableLiveData<PaidServiceRekv>()
    /**
     * Only updateUserFioDetails writes this, and it also publishes the value to
     * userFioDetailsState.
     */
    var userFioDetails: UserFIODetails? = null
    val userFioDetailsState = MutableLiveData<UserFIODetails?>()

    /**
     * Loading state of the token submission, bound through bindToStatesBatch.
     */
    val sendGooglePaymentTokenToBackendStatesBatch = LoadableState<MesMobPayAddServiceResponse>()

    /**
     * Posted by openPaymentPage in place of navigating when the cache is valid and bank payment is
     * enabled.
     */
    val paymentUrlEvent = MutableLiveData<Event<Unit>>()
    val paymentRequestEvent = MutableLiveData<Event<GooglePaymentRequestParams>>()
    val googlePaymentErrorEvent = MutableLiveData<Event<Int>>()

    /**
     * Stays false until setBankPaymentEnabled is called, so openPaymentPage falls back to the pay
     * URL.
     */
    private var bankPaymentEnabled: Boolean = false

    init {
        // The constructor serviceId is used only here, so loading starts as soon as the presenter
        // exists.
        loadService20Info(serviceId)
        addDisposable(
            googlePayState.getResults().subscribe {
                // This 992 must match the request code posted in onPaymentTypeSelected.
                GooglePaymentHelper.onActivityResult(992, it, { token ->
                    val vlPay = paidServiceRekv.value?.vlData?.dogovorInfo?.
                        firstOrNull()?.smContract?.toDouble() ?: -1.0
                    val nnAccount =
                        paidServiceRekv.value?.vlData?.dogovorInfo?.firstOrNull()?.requestAccounts?.
                            firstOrNull()?.nnAccount ?: ""
                    val email = paidServiceRekv.value?.vlData?.nmFeedbackEmail?.
                        firstOrNull() ?: ""
                    val googlePaymentRequest = GooglePaymentRequest(
                        serviceId = idService,
                        nnAccount = nnAccount,
                        vlPay = vlPay,
                        nmEmail = email,
                        nmPaymentToken = token
                    )
                    // doOnSuccess hands the backend reply to handlePaymentSuccess, which runs on
                    // the ui scheduler.
                    catalogInteractor.payWithGoogle(googlePaymentRequest)
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                        .doOnSuccess(::handlePaymentSuccess)
                        .bindToStatesBatch(sendGooglePaymentTokenToBackendStatesBatch)
                }, { errorCode ->
                    Throwable("Google payment response order paid service error code - $errorCode").logError()
                    // postValue can be called from any thread, unlike assigning value.
                    googlePaymentErrorEvent.postValue(Event(errorCode))
                })
            }
        )
    }


    fun setBankPaymentEnabled(bankPaymentEnabled: Boolean) {
        this.bankPaymentEnabled = bankPaymentEnabled
    }

    fun loadService20Info(serviceId: Long) {
        addDisposable(
            catalogInteractor.getPaidServiceRequisites(serviceId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { progressState.value = true }
                .doFinally { progressState.value = false }
                .subscribe({ response ->
                    if (response.kdResult in KD_RESULT_SUCCESS_ORDER) {
                        // Сохраняем полученные данные
                        paidServiceRekv.value = response
                        // Name details are checked only when the response has vlData.
                        response.vlData?.let { checkUserInfoAvailable(it) }
                    } else {
                        errorState.value = R.string.error_message_without_args
                        closeOrderService20Info()
                    }
                }, {
                    // On a thrown error only a log entry is written, with no errorState, before
                    // closing.
                    it.logError()
                    closeOrderService20Info()
                })
        )
    }

    fun closeOrderService20Info() {
        // The relays are notified before the screen is replaced: an empty action, then the account
        // number.
        catalogPagerListener.dispatchAction {}
        catalogAccountChanger.pushSecondaryNumber(accountNumber)
        router.replaceScreen(ServicesCatalogScreen)
    }

    fun handlePaymentSuccess(response: MesMobPayAddServiceResponse) {
        // Branch order matters: a 1000 code with a null nmResult matches the first branch and does
        // nothing, and any other code, such as 7, is posted as an error event.
        when {
            response.kdResult == 0 || response.nmResult == null -> {}
            response.kdResult == 1000 -> {
                val nmPayLink = response.nmPayLink
                // The payment event is logged even when nmPayLink is null and no navigation
                // follows.
                appMetricTools.onEvent(AppEvent.ServicePaymentEvent)
                nmPayLink?.let {
                    router.navigateTo(GooglePaymentRoute(it))
                }
            }
            else -> googlePaymentErrorEvent.postValue(Event(response.kdResult!!))
        }
    }

    /**
     * Payment handler screen navigation
     */
    fun openPaymentPage(vlData: VlData, dogovorInfo: DogovorInfo) {
        // Both conditions are needed: a valid cache with bank payment disabled still takes the pay
        // URL path.
        val fromCache = catalogInteractor.isCacheValid() && bankPaymentEnabled
        if (fromCache) {
            paymentUrlEvent.postValue(Event(Unit))
        } else {
            // When there is no payUrl, nothing happens.
            dogovorInfo.payUrl?.let {
                router.navigateTo(PayScreenRoute(it, accountNumber))
            }
        }
    }

    fun updateUserFioDetails(data: VlData) {
        // Only the first feedback phone and the first feedback email are kept.
        this.userFioDetails = UserFIODetails(
            data.nmLast,
            data.nmFirst,
            data.nmMiddle,
            data.nmFeedbackPhone?.firstOrNull(),
            data.nmFeedbackEmail?.firstOrNull()
        )
        userFioDetailsState.value = userFioDetails
    }

    /**
     * Stores the user's details when the response contains any part of the name.
     */
    fun checkUserInfoAvailable(vlData: VlData) {
        // Any single name part is enough; for example, a response with only nmMiddle still stores
        // the details.
        if (vlData.nmLast != null
            || vlData.nmFirst != null
            || vlData.nmMiddle != null
        ) {
            updateUserFioDetails(vlData)
        }
    }

    fun onPaymentTypeSelected(paymentType: PaymentType2) {
        if (paymentType === PaymentType2.BANK
        ) {
            // Bank payment reads the pay URL from the loaded requisites, not from the caller.
            paidServiceRekv.value?.vlData?.dogovorInfo?.firstOrNull()?.payUrl?.let {
                router.navigateTo(PayScreenRoute(it, accountNumber))
            }
        } else {
            // With no loaded amount the method returns without posting any event.
            val vlPay = paidServiceRekv.value?.vlData?.dogovorInfo?.
                firstOrNull()?.smContract?.toDouble() ?: return

            // The params carry the amount, the MES provider key and code 992, which the init
            // handler expects.
            paymentRequestEvent.postValue(
                Event(
                    GooglePaymentRequestParams(
                        vlPay,
                        GooglePaymentHelper
                            .getPaymentKey(
                                Provider.MES
                            ),
                        992
                    )
                )
            )
        }
    }

    companion object {
        /**
         * kdResult values that count as a successful requisites load.
         */
        val KD_RESULT_SUCCESS_ORDER = arrayOf(0, 1000)
    }

}
