/*
 * Runs the add-account flow and the account-list refresh as background operations for a view
 * model. addAccount loads the account to add, then updates its subscription. refreshAccounts
 * reloads the list and clears the view's errors. Each operation reports progress and failure
 * through its own LoadableState, which LoadingErrorFragment observes.
 */
package s.b.b.v.h.accounts

import app.account.view.AccountView
import app.account.AccountRepository
import account.add.presenter.AccountAddInteractor
import app.beltevia.ProfileSubscriptionUpdater
import app.events.AppEvent
import app.events.EventHandler
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable as withLoading

abstract class AddAccountPresenter(
    val accountAdditionInteractor: AccountAddInteractor,
    val belteViaInteractor: ProfileSubscriptionUpdater,
    private val accountInteractor: AccountRepository,
    val router: AccountView,
    val schedulers: SchedulerProvider,
    private val appMetricTools: EventHandler

) : BaseViewModel2() {

    val addAccountState = LoadableState<Unit>()
    val fetchAccountsState = LoadableState<Unit>()

    /**
     * This is read only when the subscription update runs, after the account has loaded, so a
     * change made during loading still takes effect.
     */
    var isEmailSubscribed = true

    open fun addAccount() {
        val observable = accountAdditionInteractor.loadAccountToAdd()
            .flatMapCompletable { account ->
                belteViaInteractor.updateBelteVia(
                    account.idService.orEmpty(),
                    account.provider,
                    isEmailSubscribed
                )
            }

        addDisposable(observable.withLoading(addAccountState))
    }

    fun trackAddingNewAccount() {
        val event = appMetricTools
        val accountProviderKind = accountAdditionInteractor.getTitle()
        event.onEvent(AppEvent.AddingNewAccountEvent, arrayOf(accountProviderKind))
    }

    fun refreshAccounts() {
        val observable = accountInteractor.getAccountList()
            .ignoreElement()
            .observeOn(schedulers.ui())
            .doOnComplete {
                router.clearErrors()
            }
        addDisposable(observable.withLoading(fetchAccountsState))
    }
}
