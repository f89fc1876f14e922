/*
 * Exposes account information from AccountInfoStore to the UI. On creation it starts a refresh
 * whose progress is reported through accountInfoEvent, while the three account info streams are
 * passed on with delivery moved to the UI scheduler. Equipment info for a contract is loaded on
 * demand and remembered in statSet so an answered contract is not requested again. Results go out
 * through moeContractsInfo and failures through errorEvents. Deleting the account clears the
 * stored info and then signals updateBottomViewSubject. Every subscription is handed to
 * addDisposable.
 */
package account.info.view

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.ui.logError
import app.core.util.Event
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeWithState
import accountinfo.AccountInfoStore
import accountinfo.MesAccountInfo
import accountinfo.MoeAccountInfo
import accountinfo.TkoAccountInfo
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo

class AccountInfoViewModel(
    private val accountInfoInteractor: AccountInfoStore,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    /**
     * Set on the UI scheduler only after a successful load in sendContractEquipment.
     */
    val moeContractsInfo = MutableLiveData<Event<MoeContractsInfo>>()
    val updateBottomViewSubject: PublishSubject<Event<Unit>> = PublishSubject.create()
    val accountInfoEvent = LoadableState<Unit>()
    val deleteAccountEvent = LoadableState<Unit>()

    /** Информация о статусе оборудования */
    private val statSet = mutableSetOf<MoeContractsInfo>()

    val moeAccountInfo: Observable<MoeAccountInfo> =
        accountInfoInteractor.moeAccountInfo.observeOn(schedulers.ui())
    @Suppress("MemberVisibilityCanBePrivate")
    val mesAccountInfo: Observable<MesAccountInfo> =
        accountInfoInteractor.mesAccountInfo.observeOn(schedulers.ui())
    val tkoAccountInfo: Observable<TkoAccountInfo> =
        accountInfoInteractor.tkoAccountInfo.observeOn(schedulers.ui())

    init {
        addDisposable(
            accountInfoInteractor.refreshAccountInfo().subscribeWithState(accountInfoEvent)
        )
    }

    /**
     * Отправка на сервер запроса о получении информации о приборах учёта по договору
     * @param moeContractsInfo Информация о договоре
     */
    fun sendContractEquipment(moeContractsInfo: MoeContractsInfo) {
        // The set holds the results returned by the store, so a repeat call is skipped only when
        // the argument equals one of those results.
        if (statSet.contains(moeContractsInfo)) return

        addDisposable(
            accountInfoInteractor.loadMoeContractsInfo(moeContractsInfo)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({
                    // The result is cached before it is published, so a later call with an equal
                    // contract returns early.
                    statSet.add(it)
                    this.moeContractsInfo.value = Event(it)
                }, {
                    it.logError()
                    // Errors are logged first and then passed to errorEvents from BaseViewModel2.
                    errorEvents.postValue(Event(it))
                })
        )
    }

    fun deleteAccount() {
        addDisposable(
            accountInfoInteractor.clearAccountInfo()
                .doOnComplete {
                    // This runs only when clearing completes without error, and it runs before the
                    // completion reaches deleteAccountEvent.
                    updateBottomViewSubject.onNext(Event(Unit))
                }
                .subscribeWithState(deleteAccountEvent)
        )
    }

    fun goBack() {
        // Both goBack and dismiss only ask the router to hide loading.
        router.hideLoading()
    }

    fun dismiss() {
        router.hideLoading()
    }
}
