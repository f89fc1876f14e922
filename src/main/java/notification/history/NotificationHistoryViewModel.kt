/*
 * Backs the notification history screen. It streams the notifications for the current account or
 * contract within a chosen period into `notifications`, marks items read, records taps on
 * notification actions, and turns each action code into navigation or a server call. The period
 * lives in `selectedPeriod`, and changing it to a different value republishes it through
 * `periodLiveData` and restarts the load. The history stream is kept in its own `disposables`
 * container, which each reload clears first, while one-shot calls go through `addDisposable`.
 * Server work runs on the io scheduler, and results are observed on the ui scheduler before they
 * touch LiveData or the router.
 */
package notification.history

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import app.account.notifications.NotificationsFragment
import app.account.view.AccountView
import app.api.AppDataSource
import app.contract.interactor.ContractInteractor
import app.beltevia.LsSubscrEmailService
import s.b.b.v.navigation.NavigationGroup
import s.b.b.v.navigation.browser.UrlLauncher
import app.navigation.routes.QuestionScreen
import app.navigation.routes.CatalogService20Screen
import app.navigation.routes.FillEmptyProfileFieldsScreen
import app.navigation.routes.IndicationPassScreen
import app.navigation.routes.NotificationRedirectScreen
import app.navigation.routes.ProfileSubscriptionDetailsIdScreen
import app.navigation.routes.ProfileSubscriptionsScreen
import app.navigation.routes.ServicesCatalogScreen
import app.navigation.routes.UserProfileFlagsScreen
import app.navigation.routes.UserProfileScreen
import app.notice.repository.NotificationsInteractor
import app.pipeline.profile.ProfilePipeline
import app.pipeline.profile.ProfileUpdateType as UpdateEvent
import app.profile.impl.ProfileSource
import app.question.gateway.QuestionGateway
import app.ui.base.ActionLiveData
import app.ui.base.BaseViewModel
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.bindCompletable
import app.ui.base.bindObservable
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.Delegates
import timber.log.Timber
import app.accounts.list.AccountListItem as AccountItemType
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.Contract
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams

/**
 * Action codes matched against `Action.kdEventAction` in `handleNotificationAction`. The values
 * are listed out of numeric order, so check the whole block before adding one, to avoid reusing a
 * number.
 */
private const val MOBILE_ADVERTISING_WEBVIEW = 1
private const val MOBILE_ADVERTISING_BROWSER = 2
private const val OPEN_SERVICES_CATALOG = 3
private const val GET_CODE_FOR_INDICATIONS_SCREEN = 5
private const val SUBSCRIBE_LS_EMAIL = 6
private const val OPEN_SERVICE_BY_PRICE = 7
private const val OPEN_SERVICE_BY_PROMO = 8
private const val FILL_EMPTY_PROFILE_FIELDS = 9
private const val OPEN_SUBSCRIPTIONS = 10
private const val OPEN_PROFILE_FLAGS = 12
private const val SUBSCRIBE_BY_EVENT = 13
private const val CLOSE_SCREEN = 11
private const val ASK_QUESTION_FROM_BANNER = 4

class NotificationHistoryViewModel(
        private val accountItemType: NotificationsFragment.Factory.AccountItemType,
        private val accountRepo: AppDataSource,
        private val contractInteractor: ContractInteractor,
        private val notificationInteractor: NotificationsInteractor,
        private val questionInteractor: QuestionGateway,
        private val profileInteractor: ProfileSource,
        private val lsSubscrByEventInteractor: LsSubscrEmailService,
        private val profileUpdatePipeline: ProfilePipeline,
        private val schedulers: SchedulerProvider,
        private val router: AccountView,
        private val app: Application
) : BaseViewModel() {

    /**
     * Holds only the history subscription, so `loadNotifications` can drop it on reload without
     * cancelling the one-shot calls tracked by `addDisposable`.
     */
    private val disposables = CompositeDisposable()

    /**
     * Loading, data and error state of the history list shown on screen.
     */
    val notifications = LoadableState<List<Notification>>()

    /**
     * Progress and failure of the list request in `askQuestionFromCrmList`. Success carries no
     * value because navigation happens inside the chain.
     */
    val crmListResult = LoadableState<Unit>()

    /**
     * Progress and failure of the request in `subscribeLsEmail`. The success message itself
     * arrives through `emailSubscrSuccessEvent`.
     */
    val emailSubscrResult = LoadableState<Unit>()

    /**
     * Progress and failure of the lookup made for the SUBSCRIBE_BY_EVENT action before opening
     * subscription details.
     */
    val subscriptionResult = LoadableState<Unit>()

    /**
     * Emits the server's `nmResult` text after a successful email subscription. It is exposed as
     * read-only LiveData and written only through a cast inside `subscribeLsEmail`.
     */
    val emailSubscrSuccessEvent: LiveData<String> = ActionLiveData()

    /**
     * Changing the period to a different value pushes it to `periodLiveData` and reloads, while
     * assigning the current value does nothing. For example, ONE_MONTH to THREE_MONTH emits
     * THREE_MONTH and restarts the stream, but ONE_MONTH to ONE_MONTH is ignored. The callback
     * never runs for the initial value, hence the init block.
     */
    private var selectedPeriod: Period by Delegates.observable(Period.ONE_MONTH) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            periodLiveData.value = newValue
            loadNotifications()
        }
    }

    /**
     * Must stay above the init block: property initialisers and init blocks run in declaration
     * order, so init can write here only because this is already created.
     */
    val periodLiveData = MutableLiveData<Period>()

    /**
     * Publishes the starting period, which the observable delegate never reports, and starts the
     * first load.
     */
    init {
        periodLiveData.value = selectedPeriod
        loadNotifications()
    }

    private fun loadNotifications() {
        // Cancels any running history stream so results for an old period cannot overwrite those
        // for the new one.
        disposables.clear()
        disposables.add(bindObservable(
                src = when (accountItemType) {
                    // The account or contract to act on is read at each load, so a reload after
                    // the selection changed follows the new one.
                    NotificationsFragment.Factory.AccountItemType.ACCOUNT -> notificationInteractor.getAndObserveNotifications(AccountItemType.AccountItem(accountRepo.accountToAct), selectedPeriod)
                    // When no contract is selected, an empty `Contract()` is passed instead of
                    // null.
                    NotificationsFragment.Factory.AccountItemType.CONTRACT -> notificationInteractor.getAndObserveNotifications(AccountItemType.ContractItem(contractInteractor.getContractToAct() ?: Contract()), selectedPeriod)
                }
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui()),
                dst = notifications
        ))
    }

    /**
     * On success the local object's `prReaded` flag is set on the ui thread. Failures are only
     * logged and leave the flag unchanged.
     */
    fun readNotification(notification: Notification) {
        addDisposable(notificationInteractor.setNotificationRead(notification)
                .observeOn(schedulers.ui())
                .subscribe({ notification.prReaded = true }, { Timber.e(it) }))
    }

    fun setPeriod(period: Period) {
        storeSelectedPeriod(period)
    }

    /**
     * Errors are only logged; nothing reaches the screen.
     */
    fun setActionDate(idNotification: Int, kdEventAction: Int) {
        addDisposable(notificationInteractor.setActionDate(idNotification, kdEventAction)
                .observeOn(schedulers.ui())
                .subscribe({}, { Timber.e(it) }))
    }

    fun openServiceScreen(code: String?, codePromo: String?) {
        // Only provider 1 opens the catalog. For every other provider the call returns without
        // closing this screen.
        if (accountRepo.accountToAct.kdProvider != 1) {
            return
        }
        router.exit()
        val filter = FilterServices()
        // The filter takes the id as text and the provider as a long, for example idService 42
        // becomes "42" and kdProvider 1 becomes 1L. Code and promo pass through unchanged, and one
        // of them is null when called from handleNotificationAction.
        filter.idService = accountRepo.accountToAct.idService.toString()
        filter.kdProvider = accountRepo.accountToAct.kdProvider.toLong()
        router.navigateTo(CatalogService20Screen(filter, null, code, codePromo))
    }

    fun askQuestionFromCrmList() {
        // Read before the request so the question screen gets the account selected at tap time,
        // even if it changes while the list loads.
        val account = accountRepo.accountToAct
        addDisposable(
                bindCompletable(
                        src = questionInteractor.getLsList()
                                .subscribeOn(schedulers.io())
                                .observeOn(schedulers.ui())
                                .doOnSuccess { crm ->
                                    with(router) {
                                        // Closes this screen before switching to the ask-question
                                        // tab.
                                        exit()
                                        // crmLsCount is the size of the list the server
                                        // returned, which may be zero.
                                        val params = PushRedirectParams(account = account, crmLsCount = crm.size)
                                        router.navigateTabScreen(
                                                navigationGroup = NavigationGroup.ASK_QUESTION,
                                                screen = QuestionScreen(params = params)
                                        )
                                    }
                                }
                                .ignoreElement(),
                        dst = crmListResult
                )
        )
    }

    fun exit() {
        router.exit()
    }

    /**
     * Opens the link with the Application context rather than an Activity.
     */
    fun openAttachment(nmAttachLink: String) {
        UrlLauncher.open(app, nmAttachLink)
    }

    fun handleNotificationAction(
            action: Action,
            idNotification: Int,
            notificationAddParamPriceId: String,
            notificationAddParamPromoId: String,
            context: Context
    ) {
        // The tap is recorded first for every code, including codes with no branch below, which
        // therefore only record the date.
        setActionDate(idNotification, action.kdEventAction)
        when (action.kdEventAction) {
            // Both advertising codes open the same redirect screen without closing this one.
            MOBILE_ADVERTISING_WEBVIEW, MOBILE_ADVERTISING_BROWSER ->
                router.navigateTo(NotificationRedirectScreen())
            OPEN_SERVICES_CATALOG -> {
                router.exit()
                router.navigateTabScreen(
                        navigationGroup = NavigationGroup.SERVICES,
                        screen = ServicesCatalogScreen
                )
            }
            ASK_QUESTION_FROM_BANNER -> {
                askQuestionFromCrmList()
            }
            // This branch navigates without calling exit, so the history screen stays underneath.
            GET_CODE_FOR_INDICATIONS_SCREEN -> {
                router.navigateTabScreen(
                        navigationGroup = NavigationGroup.ACCOUNTS,
                        screen = IndicationPassScreen
                )
            }
            SUBSCRIBE_LS_EMAIL -> {
                subscribeLsEmail()
            }
            OPEN_SERVICE_BY_PRICE -> {
                // The price id goes into the `code` slot and the promo id into `codePromo`. Both
                // still depend on provider 1 inside openServiceScreen.
                openServiceScreen(notificationAddParamPriceId, null)
            }
            OPEN_SERVICE_BY_PROMO -> {
                openServiceScreen(null, notificationAddParamPromoId)
            }
            FILL_EMPTY_PROFILE_FIELDS -> {
                router.navigateTo(FillEmptyProfileFieldsScreen(FillEmptyFieldsMode.FROM_PROFILE))
            }
            OPEN_SUBSCRIPTIONS -> {
                // Provider 1 goes to the user profile in the MORE tab; every other provider goes
                // to the subscriptions screen in the PROFILE tab.
                if (accountRepo.accountToAct.kdProvider == 1) {
                    router.exit()
                    router.navigateTabScreen(
                            navigationGroup = NavigationGroup.MORE,
                            screen = UserProfileScreen
                    )
                } else {
                    router.exit()
                    router.navigateTabScreen(
                            navigationGroup = NavigationGroup.PROFILE,
                            screen = ProfileSubscriptionsScreen
                    )
                }
            }
            CLOSE_SCREEN -> {
                router.exit()
            }
            OPEN_PROFILE_FLAGS -> {
                // Providers 1, 2 and 6 open the profile flags screen in the MORE tab, and any
                // other provider gets the user profile in the PROFILE tab. Each branch closes this
                // screen first, then navigates.
                when (accountRepo.accountToAct.kdProvider) {
                    1 ->
                        router.exit().also {
                            router.navigateTabScreen(
                                    navigationGroup = NavigationGroup.MORE,
                                    screen = UserProfileFlagsScreen
                            )
                        }
                    2 ->
                        router.exit().also {
                            router.navigateTabScreen(
                                    navigationGroup = NavigationGroup.MORE,
                                    screen = UserProfileFlagsScreen
                            )
                        }
                    6 ->
                        router.exit().also {
                            router.navigateTabScreen(
                                    navigationGroup = NavigationGroup.MORE,
                                    screen = UserProfileFlagsScreen
                            )
                        }
                    else ->
                        router.exit().also {
                            router.navigateTabScreen(
                                    navigationGroup = NavigationGroup.PROFILE,
                                    screen = UserProfileScreen
                            )
                        }
                }
            }
            SUBSCRIBE_BY_EVENT -> {
                // Both values are captured at tap time, so navigation uses them even if the
                // account changes during the request. The returned list is not inspected; only its
                // success leads to navigation.
                val idService = accountRepo.accountToAct.idService
                val kdProvider = accountRepo.accountToAct.kdProvider
                addDisposable(
                        bindCompletable(
                                src = lsSubscrByEventInteractor.getLsSubscrEmails(idService)
                                        .subscribeOn(schedulers.io())
                                        .observeOn(schedulers.ui())
                                        .doOnSuccess { navigateToSubscriptionDetails(idService, kdProvider) }
                                        .ignoreElement(),
                                dst = subscriptionResult
                        )
                )
            }
        }
    }

    fun navigateToSubscriptionDetails(idService: Int, kdProvider: Int) {
        // Maps the provider to the first argument of the details screen, for example provider 7
        // gives "VLG" and both 10 and 12 give "ALT". A provider not listed does nothing at all,
        // not even closing this screen.
        when (kdProvider) {
            1 -> {
                router.exit()
                router.navigateTo(ProfileSubscriptionDetailsIdScreen("MES", idService))
            }
            2 -> {
                router.exit()
                router.navigateTo(ProfileSubscriptionDetailsIdScreen("MOE", idService))
            }
            3 -> {
                router.exit()
                router.navigateTo(ProfileSubscriptionDetailsIdScreen("TMK", idService))
            }
            5 -> {
                router.exit()
                router.navigateTo(ProfileSubscriptionDetailsIdScreen("UFA", idService))
            }
            7 -> {
                router.exit()
                router.navigateTo(ProfileSubscriptionDetailsIdScreen("VLG", idService))
            }
            10 -> {
                router.exit()
                router.navigateTo(ProfileSubscriptionDetailsIdScreen("ALT", idService))
            }
            12 -> {
                router.exit()
                router.navigateTo(ProfileSubscriptionDetailsIdScreen("ALT", idService))
            }
            13 -> {
                router.exit()
                router.navigateTo(ProfileSubscriptionDetailsIdScreen("SAR", idService))
            }
        }
    }

    /**
     * Only the first element of the response list is read. An empty list shows no message and
     * sends no profile event. A first element with null `nmResult` skips the message but still
     * sends ATTRIBUTES_UPDATE.
     */
    fun subscribeLsEmail() {
        addDisposable(
                bindCompletable(
                        src = profileInteractor.getLsSubscrEmails(accountRepo.accountToAct.idService)
                                .subscribeOn(schedulers.io())
                                .observeOn(schedulers.ui())
                                .doOnSuccess { subscription ->
                                    subscription.firstOrNull()?.let { response ->
                                        response.nmResult?.let {
                                            (emailSubscrSuccessEvent as ActionLiveData).value = it
                                        }
                                        // Broadcasts ATTRIBUTES_UPDATE through the profile
                                        // pipeline once a non-empty response arrives.
                                        profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                                    }
                                }
                                .ignoreElement(),
                        dst = emailSubscrResult
                )
        )
    }

    /**
     * Entry point behind setPeriod. The delegate on `selectedPeriod` decides whether a reload
     * happens.
     */
    fun storeSelectedPeriod(period: Period) {
        selectedPeriod = period
    }

    override fun onCleared() {
        // Stops the history stream, which is private to this class and not visible to the base,
        // before handing over to super.onCleared().
        disposables.clear()
        super.onCleared()
    }
}
