/*
 * Drives the overview screen of one account, identified by accountNumber. On construction it
 * starts loading indicators, the account, banners, the payment button title, the gift button and
 * scheduled inspection warnings, and each load feeds its own LiveData or LoadableState. Navigation
 * methods first set the account to act on in the repository, then route on the main thread once
 * that completes, and report their outcome through the shared actionStates. Banners rotate on a
 * CountDownTimer that restarts after each switch and is cancelled in onCleared. Every subscription
 * is passed to track().
 */
package app.account.overview

import android.annotation.SuppressLint
import android.net.Uri
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.AccountTitleProvider
import app.account.view.AccountView
import app.account.AccountRepository
import giftbutton.GiftButton
import giftbutton.GiftButtonSource
import app.client.core.domain.usecase.account.inspection.ScheduledInspectionService
import app.banners.BannerInteractor
import app.cache.AppCache
import app.counter.transmission.CountersInteractor
import app.form.validation.UiMetadataCache
import payment.promo.PaymentPromoEventsSource
import promo.ui.PromoEventMapper
import app.events.AppEvent as AppMetricaEvent
import app.events.EventHandler
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SingleEventLiveData
import app.ui.base.bindObservable
import app.ui.base.bindCompletable
import app.ui.base.bindSingle
import app.navigation.routes.AccountInfoScreen
import app.navigation.routes.AccountInspectionsScreen
import app.navigation.routes.BalanceDetailsScreen
import app.navigation.routes.GiftButtonRoute
import app.navigation.routes.NotificationHistoryScreen
import app.navigation.routes.NotificationsScreen
import app.navigation.routes.PaymentScreen
import app.navigation.routes.IndicationPassScreen
import app.core.util.Event
import app.core.ui.logError
import app.account.notifications.NotificationsFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

@SuppressLint("CheckResult")
class AccountOverviewViewModel(
    private val accountNumber: String,
    val accountKdProvider: Int,
    private val uiMetadataCachedRepo: UiMetadataCache,
    cacheInteractor: AppCache,
    private val accountInteractor: AccountRepository,
    private val bannerInteractor: BannerInteractor,
    private val promoEventsInteractor: PaymentPromoEventsSource,
    private val countersTransmissionInteractor: CountersInteractor,
    private val scheduledInspectionInteractor: ScheduledInspectionService,
    private val balanceParamsProvider: AccountTitleProvider,
    private val router: AccountView,
    private val giftButtonInteractor: GiftButtonSource,
    private val appMetricsTools: EventHandler
) : BaseViewModel2() {

    private val _promoEventsLiveEvent = MutableLiveData<Event<List<PromoEventUi>>>()
    val promoEventsLiveEvent: LiveData<Event<List<PromoEventUi>>>
        get() = _promoEventsLiveEvent

    /**
     * Starts as false, so the icon stays hidden until warnings arrive and at least one exists.
     */
    private val _isScheduledInspectionsIconVisible = MutableLiveData(false)
    val isScheduledInspectionsIconVisible: LiveData<Boolean>
        get() = _isScheduledInspectionsIconVisible

    /**
     * Filled by loadScheduledInspections and passed to AccountInspectionsScreen by
     * openInspections. It stays empty until the warnings load and also stays empty if that load
     * fails.
     */
    private val scheduledInspections = mutableListOf<ScheduledInspectionWarning>()

    val loadAccountStatesBunch = LoadableState<Account>()
    /**
     * Shared by every navigation method below, so it reflects whichever action ran last.
     */
    val pendingActions = LoadableState<Unit>()

    /**
     *  Используется для открытия разных екранов.
     */
    val actionStates = LoadableState<Unit>()

    val indicatorsLive = LoadableState<IndicatorAndPayAvailData>()
    val giftButtonLive = LoadableState<GiftButton>()
    val paymentButtonTitle = LoadableState<String>()
    val deepLinkLive = MutableLiveData<Event<String>>()

    val accountErrorLiveData = SingleEventLiveData<Throwable>()

    val bannerElementToShow = MutableLiveData<Event<BannerElement?>>()

    /**
     * Holds at most one live rotation timer. startBannerTimer cancels the old one before replacing
     * it.
     */
    private var bannerTimer: CountDownTimer? = null

    // период смены баннеров в мс, по умолчанию 180 с
    private val rotationTimeMs: Long =
        (cacheInteractor.systemSettings?.adContainerRotationTime ?: 180L) * 1000
    /**
     * Holds the non-null banners from the latest showBanners call, in display order.
     * showNextBanner cycles through this list.
     */
    private var banners: List<BannerElement> = emptyList()

    /**
     * Each call starts its own subscription, so the loads run independently rather than one after
     * another.
     */
    init {
        loadIndicators()
        loadAccount()
        loadBanners()
        loadPaymentButtonTitle()
        observeGiftButton()
        loadScheduledInspections()
    }

    fun openBalanceDetails() {
        // Navigation runs only after setAccountToAct completes. If it fails, nothing is routed and
        // the error goes through actionStates.
        val navigateToBalanceDetails = accountInteractor.setAccountToAct(accountNumber)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(BalanceDetailsScreen) }
        navigateToBalanceDetails.bindCompletable(actionStates).track()
    }

    /**
     * A null link is ignored.
     */
    fun openDeepLink(link: String?) {
        if (link != null) {
            val valid = Uri.parse(link).scheme?.startsWith("")

            if (valid == true)
                deepLinkLive.postValue(Event(link))
        }
    }

    /**
     * Removes the banner currently shown, meaning the Event payload in bannerElementToShow, for
     * the account's idService. If no banner is shown, null is passed. Errors are only logged.
     */
    fun subscribeBannerRemoval() {
        val disposable = accountInteractor
            .getAccount(accountNumber)
            .subscribeOn(Schedulers.io())
            .subscribe({
                bannerInteractor.removeAddElement(
                    it.idService,
                    bannerElementToShow.value?.value
                )
            }, {
                it.logError()
            })
        disposable.track()
    }

    fun openGiftButton(giftButton: GiftButton) {
        // A gift button without a link does nothing.
        giftButton.link?.let {
            router.navigateTo(GiftButtonRoute(it))
        }
    }

    fun onNotificationHistoryClick() {
        val navigateToNotifications = accountInteractor.setAccountToAct(accountNumber)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(NotificationHistoryScreen(NotificationsFragment.Factory.AccountItemType.ACCOUNT)) }
        navigateToNotifications.bindCompletable(actionStates).track()
    }

    fun onPromoEventsClick() {
        // setAndGetAccountToAct both sets the account and returns it, because loadPromoEvents
        // needs its idService.
        val navigateToPromo = accountInteractor.setAndGetAccountToAct(accountNumber)
            .subscribeOn(Schedulers.io())
            .flatMap { loadPromoEvents(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { list ->
                if (list.isEmpty()) {
                    appMetricsTools.onEvent(AppMetricaEvent.NavigateElectricityBillsMes)
                    router.navigateTo(PaymentScreen())
                } else {
                    _promoEventsLiveEvent.postValue(Event(list))
                }
            }
            .ignoreElement()
        navigateToPromo.bindCompletable(actionStates).track()
    }

    fun checkTransmissionCounters() {
        // Logged before the chain runs, so it is recorded even if preparing the account fails.
        appMetricsTools.onEvent(AppMetricaEvent.InitiatingTransferIndicationsClickEvent)
        val checkIndications = accountInteractor.setAndGetAccountToAct(accountNumber)
            .flatMapCompletable { countersTransmissionInteractor.prepareAccount(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(IndicationPassScreen) }
        checkIndications.bindCompletable(actionStates).track()
    }

    fun openNotifications() {
        val navigateToNotifications = accountInteractor.setAccountToAct(accountNumber)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(NotificationsScreen) }
        navigateToNotifications.bindCompletable(actionStates).track()
    }

    fun showNextBanner() {
        val totalBanners = banners.size
        // With zero or one banner there is nothing to rotate. The timer is not restarted, so
        // rotation stops.
        if (totalBanners > 1) {
            val currentBanner = bannerElementToShow.value?.value
            // indexOf gives -1 when the shown banner is not in the list, for example after
            // showBanners replaced it. The check below then picks banners[0].
            val index = banners.indexOf(currentBanner)
            // Worked example with 3 banners: index 0 gives banners[1], and index 2 wraps to
            // banners.first().
            val nextBanner = if (index < totalBanners - 1) {
                banners[index + 1]
            } else {
                banners.first()
            }
            bannerElementToShow.postValue(Event(nextBanner))
            // Restarting here makes rotation a loop: the timer calls showNextBanner, which starts
            // the timer again.
            startBannerTimer()
        }
    }

    fun showBanners(list: List<BannerElement?>) {
        // Null entries are dropped so that the indices used in showNextBanner point only at real
        // banners.
        banners = list.filterNotNull()
        if (banners.isNotEmpty()) {
            bannerElementToShow.postValue(Event(banners[0]))
            if (banners.size > 1)
                startBannerTimer()
        } else {
            // An Event holding null tells the UI there is no banner to show.
            bannerElementToShow.postValue(Event(null))
        }
    }

    fun startBannerTimer() {
        bannerTimer?.cancel()
        // The duration and the interval are both rotationTimeMs, so only onFinish matters. With
        // adContainerRotationTime set to 30 it fires after 30 × 1000 = 30000 ms. Without system
        // settings it fires after 180000 ms.
        bannerTimer = object : CountDownTimer(rotationTimeMs, rotationTimeMs) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                showNextBanner()
            }
        }.start()
    }

    override fun onCleared() {
        // Stops pending onFinish callbacks so showNextBanner does not run after the ViewModel is
        // cleared.
        bannerTimer?.cancel()
        bannerTimer = null
        super.onCleared()
    }

    fun loadAccount() {
        // The lambda sets the loading flag when the repository begins an update. Each emitted
        // account then flows into loadAccountStatesBunch.
        val accountObservable = accountInteractor
            .updateAndGetAccountObservable(accountNumber) { loadAccountStatesBunch.setLoading(true) }
            .doOnNext {
                // A detailsError is posted as a single event, but the account itself is still
                // delivered to loadAccountStatesBunch.
                if (it.detailsError != null)
                    accountErrorLiveData.postValue(it.detailsError)
            }
        accountObservable.bindObservable(loadAccountStatesBunch).track()
    }

    fun loadBanners() {
        val disposable = accountInteractor
            .getAccount(accountNumber)
            .flatMapObservable { bannerInteractor.fetchAndObserveBannerElements(it.idService) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                showBanners(list)
            }, {
                it.logError()
            })
        disposable.track()
    }

    fun observeGiftButton() {
        // The gift button depends on the account, so it is fetched after getAccount succeeds.
        val observeGiftButton = accountInteractor.getAccount(accountNumber)
            .flatMap { giftButtonInteractor.getGiftButton(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observeGiftButton.bindSingle(giftButtonLive).track()
    }

    fun loadIndicators() {
        // Keyed by accountKdProvider, not by accountNumber.
        val indicators = accountInteractor.getIndicatorAndPayAvail(accountKdProvider)
            .observeOn(AndroidSchedulers.mainThread())
        indicators.bindSingle(indicatorsLive).track()
    }

    fun loadPaymentButtonTitle() {
        // The title comes from balanceParamsProvider.titleFor applied to the loaded account.
        val accountDetails = accountInteractor.getAccount(accountNumber)
            .map { balanceParamsProvider.titleFor(it) }
        accountDetails.bindSingle(paymentButtonTitle)
    }

    fun loadPromoEvents(account: Account): Single<List<PromoEventUi>> {
        // zip waits for both sources and fails if either one fails. The mapper then builds
        // MIR-type events from the promo events and the section elements.
        return Singles.zip(
            promoEventsInteractor.getPromoEvents(account.idService),
            uiMetadataCachedRepo.getSectionElements(100)
        ) { events, metaData ->
            PromoEventMapper().mapPromoEvents(
                PromoEventMapper.PromoEventType.MIR,
                events,
                metaData
            )
        }
    }

    fun loadScheduledInspections() {
        val subscribe = accountInteractor.getAccount(accountNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                scheduledInspectionInteractor.getScheduleWarnings(
                    idService = it.idService,
                    serviceType = it.kdProvider
                ).map { list -> list.orEmpty() }
            }
            .doOnSuccess {
                // The icon is visible only if at least one warning exists.
                _isScheduledInspectionsIconVisible.postValue(it.isNotEmpty())
            }
            .subscribe(scheduledInspections::addAll) { }
        subscribe.track()
    }

    fun openMirPromo(promoEvent: PromoEventUi.Mir) {
        // Opens the payment screen with the chosen MIR promo. This differs from
        // onPromoEventsClick's empty case, which opens it without one.
        router.navigateTo(PaymentScreen(promoEvent))
    }

    fun openInspections() {
        // Passes the warnings collected by loadScheduledInspections. The list is empty if they
        // have not loaded yet.
        router.navigateTo(AccountInspectionsScreen(scheduledInspections as ArrayList<ScheduledInspectionWarning>))
    }

    fun openAccountInfo() {
        val navigateToAccountInfo = accountInteractor.setAccountToAct(accountNumber)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(AccountInfoScreen) }
        navigateToAccountInfo.bindCompletable(actionStates).track()
    }


    fun applyPromo(promoEvent: PromoEventUi) {
        // Applies the promo for the account's idService. It updates no LiveData, and errors are
        // only logged.
        val disposable = accountInteractor.getAccount(accountNumber)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                promoEventsInteractor.applyPromoEvent(
                    promoEvent.eventId,
                    it.idService
                )
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.logError() })
        disposable.track()
    }

    companion object {
        val supportedTypeIds = listOf(1, 10, 12, 13, 7, 5)
    }

}
