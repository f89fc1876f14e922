/*
 * Drives the add-account screen on top of AddAccountPresenter. On creation it subscribes to the
 * interactor's forms and elements and publishes them through accountFormsLive. On the same pass it
 * derives whether the subscription-channel switcher is shown. That flag combines the visibility of
 * element 28 with emailSwitcherVisible, which updateAttribute sets through
 * updateProviderVisibility when the KD_PROVIDER attribute changes. addAccount is gated on the
 * flag, and openServiceDetails passes it on to the security-question route. Subscriptions are
 * registered with addDisposable.
 */
package app.account.addition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.add.presenter.AccountAddInteractor
import account.add.presenter.AccountAddResult
import app.account.AccountRepository
import app.account.view.AccountView
import app.core.util.SingleUseValue
import app.di.Logger
import app.events.EventHandler
import app.beltevia.ProfileSubscriptionUpdater
import app.navigation.routes.AccountNumberHelpScreen
import app.navigation.routes.SecurityQuestionRoute
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import s.b.b.v.h.accounts.AddAccountPresenter
import app.ui.base.bindCompletable
import app.ui.base.bindObservable
import app.ui.base.bindSingle
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.account.AccountFormsAndElements
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class AccountAdditionViewModel(
    accountInteractor: AccountRepository,
    accountAdditionInteractor: AccountAddInteractor,
    belteViaInteractor: ProfileSubscriptionUpdater,
        router : AccountView,
    schedulers: SchedulerProvider,
    appMetricTools: EventHandler
) : AddAccountPresenter(
    accountAdditionInteractor,
    belteViaInteractor,
    accountInteractor,
    router,
    schedulers,
    appMetricTools
) {

    val accountFormsLive = LoadableState<AccountFormsAndElements>()

    val addAccountLive = LoadableState<SingleUseValue<AccountAddResult>>()

    val accountNumberHelpLive = LoadableState<Unit>()

    /**
     * true, если в справочнике KD_PROVIDER выбран первый элемент.
     */
    val firstProviderLive: LiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Whether the subscription-channel switcher is shown. It is written from the forms stream in
     * init and from updateProviderVisibility, and read by addAccount and openServiceDetails.
     */
    val showSubscribeSwitcherLive: LiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Null until a KD_PROVIDER value has been handled; after that it is false only when the
     * selected dictionary entry sits at index 2.
     */
    private var emailSwitcherVisible: Boolean? = null

    init {

        val formsSource = accountAdditionInteractor
            .getFormsAndElements()
            .observeOn(schedulers.mainScheduler)
            .map { accountFormsAndElements ->
                val emailProviderVisible = accountFormsAndElements.elements.find { it.kdElement == 28 }
                        ?.isPrVisible
                        ?: false
                // Once a provider has been chosen, both conditions must hold; before that, the
                // element alone decides. Example: a provider at index 2 sets emailSwitcherVisible
                // to false, so the switcher stays hidden even if element 28 is visible.
                val showSwitcher = emailSwitcherVisible?.let { visible ->
                    visible && emailProviderVisible
                } ?:
                emailProviderVisible
                (showSubscribeSwitcherLive as MutableLiveData<Boolean>).value = showSwitcher
                accountFormsAndElements
            }
        addDisposable(formsSource.bindObservable(accountFormsLive))
    }

    override fun addAccount() {
        // A null flag, before the forms have arrived, counts as hidden, so the presenter's add is
        // skipped until the switcher has been shown.
        if (showSubscribeSwitcherLive.value == true) {
            super.addAccount()
        }
    }

    /**
     * Wraps the interactor's add result in a SingleUseValue and delivers it to addAccountLive on
     * the main thread.
     */
    fun addAccount2() {
        addDisposable(
            accountAdditionInteractor.getAddResult()
                .flatMap {
                    Single.just(SingleUseValue(it))
                }
                .observeOn(schedulers.mainScheduler)
                .bindSingle(addAccountLive)
        )
    }

    /**
     * Сбросить данные по введённым полям при закрытии экрана.
     */
    fun clearFormsAndElements() {
        addDisposable(
            accountAdditionInteractor.addAccount()
                .subscribe({
                },
                    Logger::error
                )
        )
        // exit runs at once and does not wait for the call above to finish. Errors from that
        // call are only logged.
        router.exit()
    }

    fun clearAddAccountState() {
        addAccountLive.setData(null)
    }

    fun loadAccountNumberHelp() {
        // Navigates to the help screen with the image source and hint from getOptions on the main
        // thread. After that, only completion or failure reaches accountNumberHelpLive.
        addDisposable(
            accountAdditionInteractor.getOptions()
                .observeOn(schedulers.mainScheduler)
                .doOnSuccess { (imgSrc, hint) ->
                    router.navigateTo(AccountNumberHelpScreen(imgSrc, hint))
                }
                .ignoreElement()
                .bindCompletable(accountNumberHelpLive)
        )
    }

    fun openServiceDetails(idService: String) {
        // An unset switcher flag is passed as false.
        val switcherVisible = showSubscribeSwitcherLive.value ?: false
        val isEmailSubscribed = this.isEmailSubscribed
        router.navigateTo(
            SecurityQuestionRoute(idService, isEmailSubscribed, switcherVisible)
        )
    }

    fun updateProviderVisibility(attribute: Attribute, value: String) {
        val vlDicts = attribute.vlDict
        // position is the index of the entry whose nnCode equals value, or null when the
        // dictionary is missing or nothing matches. A null position makes firstProvider false and
        // keeps the switcher visible. Values are posted, so observers see them later, while
        // emailSwitcherVisible changes at once for the next forms emission.
        val selectedDict = vlDicts?.find { d -> d.nnCode == value }
        val position = if (selectedDict != null) {
            attribute.vlDict?.indexOf(selectedDict)
        } else {
            null
        }

        // Отметить, выбран ли первый провайдер из справочника
        (firstProviderLive as MutableLiveData<Boolean>).postValue(position == 0)

        // отображать/скрывать выбор канала подписки на услуги
        // скрывать, только если выбран элемент справочника с индексом 2
        emailSwitcherVisible = position != 2
        (showSubscribeSwitcherLive as MutableLiveData<Boolean>).postValue(position != 2)
    }

    fun updateAttribute(attribute: Attribute?, value: String) {
        attribute?.let {
            // The value is stored on the attribute before both the provider check and the
            // validation call use it. Validation errors are only logged.
            it.value = value

            // особая обработка для канала уведомлений
            if (it.nmColumn == "KD_PROVIDER") {
                updateProviderVisibility(it, value)
            }

            // Сохраняем введённое значение атрибута
            addDisposable(accountAdditionInteractor.validateAttribute(it, value).subscribe({
                },
                    Logger::error
                )
            )
        }
    }
}
