/*
 * Drives the notifications screen. On the first view attach it picks the current contract or
 * account and streams that entity's notifications into the view. If a push target is stored, the
 * view opens at the matching notification. Tapping an action in a notification makes handleAction
 * record the action date on the server and then dispatch on the numeric action code to router
 * navigation, an email refresh or a question-list load. Every Rx subscription is registered
 * through addDestroyDisposable, and view progress is turned on at subscribe and off when a result
 * or error arrives.
 */
package ru.valledex.lkkcomu.presenter.notifications

import android.app.Application
import android.content.Context
import io.reactivex.Single
import moxy.InjectViewState
import ru.valledex.lkkcomu.view.notification.NotificationsView
import app.api.AppDataSource
import app.di.Logger
import app.account.view.AccountView as AccountViewImpl
import app.contract.interactor.ContractInteractor
import app.notice.repository.NotificationsInteractor
import app.profile.impl.ProfileSource
import app.question.gateway.QuestionGateway
import app.pipeline.profile.ProfilePipeline
import app.pipeline.profile.ProfileUpdateType
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import app.ui.base.SchedulerProvider
import s.b.b.v.navigation.NavigationGroup
import s.b.b.v.navigation.browser.UrlLauncher
import app.navigation.routes.CatalogService20Screen
import app.navigation.routes.FillEmptyProfileFieldsScreen
import app.navigation.routes.IndicationPassScreen
import app.navigation.routes.NotificationRedirectScreen
import app.navigation.routes.ProfileSubscriptionsScreen
import app.navigation.routes.QuestionScreen
import app.navigation.routes.ServicesCatalogScreen
import app.navigation.routes.UserProfileFlagsScreen
import app.navigation.routes.UserProfileScreen
import app.accounts.list.AccountListItem
import app.push.intent.NotificationFinder
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

@InjectViewState
class NotificationPresenter(
    private val notificationInteractor: NotificationsInteractor,
    private val accountRepo: AppDataSource,
    private val contractInteractor: ContractInteractor,
    private val questionInteractor: QuestionGateway,
    private val profileInteractor: ProfileSource,
    private val profileUpdatePipeline: ProfilePipeline,
    private val schedulers: SchedulerProvider,
    private val router: AccountViewImpl,
    private val app: Application
) : BaseMvpPresenter<NotificationsView>() {


    /**
     * Navigation happens only when the account's kdProvider is 1. For any other provider this
     * method does nothing, not even hiding loading. handleAction passes null for one of the two
     * ids, so the catalog filters by either price or promo service.
     */
    private fun openFilteredServices(priceServiceId: String?, promoServiceId: String?) {
        if (accountRepo.getAccount().kdProvider == 1) {
            router.hideLoading()
            router.navigateTo(
                CatalogService20Screen(
                    FilterServices().also {
                        it.idService = accountRepo.getAccount().idService.toString()
                        it.kdProvider = accountRepo.getAccount().kdProvider.toLong()
                    },
                    null,
                    priceServiceId,
                    promoServiceId
                )
            )
        }
    }


    private fun openAskQuestionList() {
        val curAccount = accountRepo.getAccount()
        // The list is loaded only so its size can go into PushRedirectParams. The account is read
        // before the request, so the params carry the account that was current when the action was
        // tapped.
        val disposable = questionInteractor.getLsList()
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainScheduler())
            .doOnSubscribe { viewState.showProgress(true) }
            .doOnSuccess { serviceList ->
                router.hideLoading()
                router.navigateTabScreen(
                    NavigationGroup.ASK_QUESTION, QuestionScreen(
                        params = PushRedirectParams(
                            curAccount,
                            serviceList.size
                        )
                    )
                )
            }
            .doOnError {
                // Errors are reported here. The empty error consumer in subscribe only keeps
                // RxJava from treating the error as unhandled.
                viewState.showError(it)
            }
            .doFinally {
                viewState.showProgress(false)
            }
            .subscribe({ }, { })
        disposable.addDestroyDisposable()
    }


    /**
     * idNotice is used only for the action-date record. The price and promo ids matter only for
     * codes 7 and 8.
     */
    fun handleAction(
        action: Action,
        idNotice: Int,
        notificationAddParamPriceId: String?,
        notificationAddParamPromoId: String?,
        context: Context
    ) {
        // The action date is saved for every code, including codes that fall into the empty else
        // branch. Its request runs on its own and does not wait for or block navigation.
        saveActionDate(idNotice, action.kdEventAction)
        when (action.kdEventAction) {
            // Codes 1 and 2 both open the same redirect screen.
            1 -> {
                router.navigateTo(NotificationRedirectScreen())
            }
            2 -> {
                router.navigateTo(NotificationRedirectScreen())
            }
            3 -> {
                //переход в услуги
                router.hideLoading()
                router.navigateTabScreen(NavigationGroup.SERVICES, ServicesCatalogScreen)
            }
            4 -> {
                //открытие списка вопросов
                openAskQuestionList()
            }
            5 -> {
                //переход в показания
                router.navigateTabScreen(NavigationGroup.ACCOUNTS, IndicationPassScreen)
            }
            6 -> {
                //вызов метода обновления email
                updateLsEmail()
            }
            7 -> {
                //переход в услуги фильтрация приравненные к услуге приравнено к услуге Прайс-Сервис
                openFilteredServices(notificationAddParamPriceId, null)
            }
            8 -> {
                //переход в услуги фильтрация приравненные к услуге Акции
                openFilteredServices(null, notificationAddParamPromoId)
            }
            9 -> {
                //переход в навигационный маршрут ввода недостающих полей из отсутствующих
                router.navigateTo(FillEmptyProfileFieldsScreen(FillEmptyFieldsMode.FROM_PROFILE))
            }
            10 -> {
                // For example, kdProvider 1 opens the user profile under the More tab, while 2 or
                // any other value opens subscriptions under the Profile tab.
                if (accountRepo.getAccount().kdProvider == 1) {
                    router.hideLoading()
                    router.navigateTabScreen(NavigationGroup.MORE, UserProfileScreen)
                } else {
                    router.hideLoading()
                    router.navigateTabScreen(NavigationGroup.PROFILE, ProfileSubscriptionsScreen)
                }
            }
            // Code 11 only dismisses loading and navigates nowhere.
            11 -> {
               router.hideLoading()
            }
            12 -> {
                //для kd_provider 1, 2, 6 переход в раздел "Еще", иначе в профиль
                val kdProvider = accountRepo.getAccount().kdProvider
                // Providers 1, 2 and 6 open the profile flags screen under More. Any other value,
                // for example 3, opens the user profile under Profile.
                if(kdProvider==1 || kdProvider==2 || kdProvider==6){
                    router.hideLoading()
                    router.navigateTabScreen(NavigationGroup.MORE, UserProfileFlagsScreen)
                }else{
                    router.hideLoading()
                    router.navigateTabScreen(NavigationGroup.PROFILE, UserProfileScreen)
                }

            }
            else -> {
            }
        }
    }


    fun goBack() {
        router.hideLoading()
    }

    // Открыть внешнюю ссылку.
    fun openAttachLink(nmAttachLick: String) {
        // The Application instance is passed as the context, so opening a link does not depend on
        // the attached view.
        UrlLauncher.Browser.open(app, nmAttachLick)
    }


    /*
    * Отметить уведомление прочитанным на беке
    */
    fun markAsRead(notification: Notification) {
        // do it async
        val disposable = notificationInteractor
            .setNotificationRead(notification)
            .observeOn(schedulers.mainScheduler())
            .subscribe({
                // The local flag changes only after the server call succeeds. On failure the error
                // is logged and prReaded keeps its old value.
                notification.prReaded = true
            }, {
                Logger.error(it)
            })
        disposable.addDestroyDisposable()

    }


    private fun saveActionDate(idNotice: Int, kdEventAction: Int) {
        val single = notificationInteractor
            .setActionDate(idNotice, kdEventAction)
            .observeOn(schedulers.mainScheduler())
        // The success result is ignored and only failures are logged. Nothing is shown to the user
        // either way.
        single.subscribe({
        }, {
            Logger.error(it)
        }).addDestroyDisposable()
    }


    //вызов метода обновления email
    fun updateLsEmail() {
        // Fetches subscription emails for the current account's idService. Progress shows while
        // the request runs.
        val disposable = profileInteractor.getLsSubscrEmails(accountRepo.getAccount().idService)
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainScheduler())
            .doOnSubscribe { viewState.showProgress(true) }
            .doOnSuccess {
                // Only the first element is read, so an empty list does nothing, not even the
                // profile update event. When a first element exists, the attributes-update event
                // is sent whether or not nmResult carries a message.
                it.firstOrNull()?.let {
                    it.nmResult?.let { message ->
                        viewState.showMessage2(
                            message
                        )
                    }
                    profileUpdatePipeline.sendEvent(ProfileUpdateType.ATTRIBUTES_UPDATE)
                }
            }
            .doOnError {
                viewState.showError(it)
            }
            .doFinally { viewState.showProgress(false) }
            .subscribe({ }, { })
        disposable.addDestroyDisposable()
    }


    private fun showNotificationList(list: List<Notification>) {
        // An idNotice of 0 or null is treated as no target, so the plain list is shown.
        if (accountRepo.getPushParams().idNotice == 0 || accountRepo.getPushParams().idNotice == null) {
            viewState.showNotifications(list)
        } else {
            // Otherwise the list opens at the index chosen by findNotificationIndex.
            viewState.showNotificationsAt(list, findNotificationIndex(list))

        }
    }

    private fun loadNotifications() {
        // A contract from getContractToAct takes priority. The account is used only when no
        // contract is returned, and item is null only if both are missing.
        val item =
            contractInteractor.getContractToAct()?.let {
                AccountListItem.ContractItem(
                    it
                )
            } ?: accountRepo.getAccount()?.let {
                AccountListItem.AccountItem(
                    it
                )
            }
        // defer turns a missing item into an error on the same chain, so it reaches
        // viewState::showError like any load failure.
        val disposable = Single.defer {
            if (item == null) {
                Single.error<AccountListItem>(Throwable("Not found"))
            } else {
                Single.just(item)
            }
        }
            .doOnSuccess { item?.getServiceId()?.let(viewState::scrollAccountListTo) }
            .flatMapObservable(notificationInteractor::getAndObserveNotifications)
            .observeOn(schedulers.mainScheduler())
            .doOnSubscribe { viewState.showProgress(true) }
            .doOnError { viewState.showProgress(false) }
            .doOnNext { viewState.showProgress(false) }
            .subscribe({ list ->
                showNotificationList(list)
            }, viewState::showError)
        disposable.addDestroyDisposable()
    }

    /**
     * The match uses the push params' idService, not idNotice. A null idService becomes 0, and if
     * the finder returns no match the index is 0, so the list opens at the first notification.
     */
    private fun findNotificationIndex(list: List<Notification>): Int {
        val idService = accountRepo.getPushParams().idService ?: 0
        val notification = NotificationFinder().find(idService, list)
        // indexOf relies on the finder returning an element of this same list. Otherwise the
        // result would be -1.
        return if (notification != null) list.indexOf(notification) else 0
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach once per presenter, so re-attaching a view does not start a
        // second notifications subscription.
        loadNotifications()
    }
}
