/*
 * Drives a promo payment screen. Construction starts four loads: payment UI elements, MIR
 * registration params, EPR pay status and a switch-agreement element. Each feeds a LoadableState
 * or LiveData, and every subscription is passed to addDisposable. Later, user actions register a
 * card payment or request an EPR pay link. Both are gated on agreement, report to resultState and
 * navigate to a web view through the router. Loaded MIR params also trigger promo event handling,
 * which may open the MIR registration web view.
 */
package app.payment.card

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.api.AppDataSource
import app.storage.AppPreferences
import app.account.view.AccountView
import payment.screen.EprPaymentInteractor
import payment.screen.PaymentLinkResult
import payment.screen.PaymentRegisterParams
import payment.screen.PaymentScreenInteractor
import payment.screen.PaymentUiElements
import mir.registration.MirRegistrationSource
import app.events.AppEvent as AppMetricaEvent
import app.events.EventHandler
import app.ui.base.BaseViewModel
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.SingleEventLiveData
import app.ui.base.bindCompletable
import app.ui.base.bindSingle
import s.b.b.v.navigation.browser.UrlLauncher
import app.navigation.routes.MirPaymentWebViewScreen
import app.navigation.routes.PayWebViewScreen as WebViewScreen
import app.core.ui.logError

import ru.valledex.lkkcomu.data.api.model.response.payment.PaymentVData
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.CheckEprPayResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.PaymentDataEpr
import ru.valledex.lkkcomu.domain.entity.mir.MirRegistrationParams
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

@SuppressLint("CheckResult")
class PromoPaymentViewModel(
    private val promoEvent: PromoEventUi?,
    private val paymentInteractor: PaymentScreenInteractor,
    private val router: AccountView,
    private val prefs: AppPreferences,
    private val schedulers: SchedulerProvider,
    app: Application,
    private val mirPaymentInteractor: MirRegistrationSource,
    private val repo: AppDataSource,
    private val appMetricsTools: EventHandler,
    private val eprPaymentInteractor: EprPaymentInteractor,
) : BaseViewModel(app) {

    companion object {
        /**
         * Passed unchanged as the request key to getMirRegistrationParams when the account's
         * provider matches.
         */
        private val paymentKdIds = Pair(133, 672)
    }

    val paymentState = LoadableState<PaymentUiElements>()
    val resultState = LoadableState<Unit>()
    val paymentEvent = SingleEventLiveData<Unit>()
    /**
     * Exposed read-only; onMirParamsLoaded casts it back to MutableLiveData to set it, and the two
     * MIR open methods read its current value.
     */
    val mirRegistrationParams: LiveData<MirRegistrationParams> = MutableLiveData()
    val eprCheckState = LoadableState<CheckEprPayResponse>()
    val elementPaymentSwitchAgreement: MutableLiveData<Element> = MutableLiveData()
    var agreementAccepted: Boolean = false

    /**
     * Read from repo on each access, not cached, so every load uses whatever account repo holds at
     * that moment.
     */
    val account: Account
        get() = repo.accountToAct


    init {
        addDisposable(paymentInteractor.getPaymentUiElements().bindSingle(paymentState))
        loadMirParams()
        checkEprPayStatus()
        loadEprElement()
    }

    fun postSwitchElement(element: Element) {
        elementPaymentSwitchAgreement.postValue(element)
    }

    private fun loadMirParams() {
        // MIR registration params are only requested for provider 12
        val kdId = if (account.kdProvider == 12) paymentKdIds else null
        // When the provider does not match, kdId is null and nothing is requested, so
        // handlePromoEvents is not reached through this path.
        kdId?.let {
            addDisposable(
                mirPaymentInteractor.getMirRegistrationParams(it)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe(
                        {
                            onMirParamsLoaded(it)
                        },
                        { logError(it) },
                    ),
            )
        }
    }

    /**
     * Error handler for loadEprElement: failures there are dropped without logging, unlike
     * loadMirParams.
     */
    fun ignoreError(th:Throwable){}

    private fun checkEprPayStatus() {
        // Like the other loads, this chain subscribes on the io scheduler and delivers on ui.
        val eprCheck =
            eprPaymentInteractor
                .getCheckEprPay(account.idService)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())

        addDisposable(eprCheck.bindSingle(eprCheckState))
    }

    /**
     * Fetches a fixed section element and posts it to elementPaymentSwitchAgreement; a null result
     * is skipped by let.
     */
    private fun loadEprElement() {
        addDisposable(
            eprPaymentInteractor.getSectionElement(
                133,
                789,
            ).subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ element -> element?.let(::postSwitchElement) }, { ignoreError(it) }),
        )
    }


    /**
     * Only the first entry counts, and only when isVisible is true; handlePromoEvents runs in
     * every case, including an empty list.
     */
    private fun onMirParamsLoaded(it: List<MirRegistrationParams>) {
        val param = it.firstOrNull()
        if (param?.isVisible == true)
            (mirRegistrationParams as MutableLiveData<MirRegistrationParams>).value = param
        handlePromoEvents()
    }

    private fun logError(it: Throwable) {
        it.logError()
    }

    /**
     * Sends the analytics event first, then opens the returned payment link in a web view.
     */
    private fun onPaymentRegistered(
        it: PaymentLinkResult,
    ) {
        appMetricsTools.onEvent(
            AppMetricaEvent.PaymentLsVld,
        )
        router.navigateTo(WebViewScreen(it.paymentLink))
    }

    private fun onEprPayLinkReceived(data: PaymentVData) {
        router.navigateTo(WebViewScreen(data.nmLink))
    }

    /**
     * For a Mir event, finds the element with kdElement 707 and takes nmLink from its content
     * entry with nnOrder 0. orEmpty turns a missing element or entry into an empty string, so
     * navigation gets a non-null value whenever isAgree is true. Other event types and a null
     * promoEvent do nothing.
     */
    fun handlePromoEvents() {
        when (promoEvent) {
            is PromoEventUi.Mir -> {
                val element = promoEvent.elements.find { it.kdElement == 707 }
                val nmLink = element?.content?.firstOrNull { it.nnOrder == 0 }?.nmLink.orEmpty()
                if (promoEvent.isAgree) {
                    navigateToRegistrationComplete(nmLink)
                }
            }
            else -> {}
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    fun openMirDetails() {
        // Returns without action when no visible MIR params have been loaded.
        val params = mirRegistrationParams.value ?: return
        UrlLauncher.Browser.open(
            getApplication(),
            params.detailsUrl,
        )
    }

    fun openMirRegistrationUrl() {
        val params = mirRegistrationParams.value ?: return
        router.navigateTo(
            MirPaymentWebViewScreen(
                params.url,
                "vldapp://mirregistrationcomplete",
            ),
        )
    }

    /**
     * A null link does nothing; otherwise opens the MIR web view with the same completion URL that
     * openMirRegistrationUrl uses.
     */
    fun navigateToRegistrationComplete(nmLink: String?) {
        nmLink?.let {
            router.navigateTo(
                MirPaymentWebViewScreen(
                    nmLink,
                    "vldapp://mirregistrationcomplete",
                ),
            )
        }
    }

    /**
     * Without agreement, fires paymentEvent once and returns before any analytics or request.
     * paymentValue is sent through Double.toString, so 150.0 becomes "150.0". Navigation runs in
     * doOnSuccess on the ui scheduler, and ignoreElement leaves resultState to track only
     * completion or error.
     */
    fun registerPayment(
        email: String,
        phone: String?,
        paymentValue: Double,
        agreement: Boolean,
    ) {
        if (!agreement) {
            paymentEvent.value = Unit
            return
        }
        appMetricsTools.onEvent(
            AppMetricaEvent.NavigateBillsLsVld,
        )

        addDisposable(
            bindCompletable(
                paymentInteractor.registerPayment(
                    PaymentRegisterParams(
                        paymentValue.toString(),
                        email,
                        phone,
                    ),
                ).observeOn(schedulers.ui())
                    .doOnSuccess {
                        onPaymentRegistered(it)
                    }.ignoreElement(),
                resultState,
            ),
        )
    }

    /**
     * Uses the same agreement gate as registerPayment but sends no analytics; the returned
     * PaymentVData's nmLink is opened in a web view.
     */
    fun payWithEpr(paymentData: PaymentDataEpr, agreement: Boolean) {
        if (!agreement) {
            paymentEvent.value = Unit
            return
        }
        addDisposable(
            bindCompletable(
                eprPaymentInteractor.getPayLinkWithEpr(paymentData)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnSuccess {
                        onEprPayLinkReceived(it)
                    }
                    .ignoreElement(),
                resultState,
            ),
        )
    }

    fun openPaymentLink() {
        // When no payment link is stored, the return inside the argument exits before navigateTo
        // is called.
        router.navigateTo(WebViewScreen(prefs.getPaymentLink() ?: return))
    }
}
