/*
 * Holds the state of one contract's detail screen and runs the interactor calls behind it,
 * subscribing on the io scheduler. Loading starts in init, so the data stream is already running
 * when the fragment first observes it. The pay link and the deletion result are one-off events in
 * SingleEventSource, and every subscription is registered through addDisposable.
 */
package app.contract.detail

import app.account.notifications.NotificationsFragment
import app.account.view.AccountView
import app.contract.interactor.ContractInteractor
import app.navigation.routes.NotificationHistoryScreen
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.SingleEventSource
import app.ui.base.toSubscription
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

class ContractViewModel(
    private val _contract: Contract,
    private val contractInteractor: ContractInteractor,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    private val _contractData = LoadableState<Contract>()
    private val _deleteResult = SingleEventSource<Unit>()
    private val _payLinkData = SingleEventSource<String>()

    val deleteSignal: SingleEventSource<Unit> get() = _deleteResult
    val contractData: LoadableState<Contract> get() = _contractData
    val payLinkData: SingleEventSource<String> get() = _payLinkData

    init {
        loadContract()
    }

    /**
     * Uses the idService of the contract given at construction; the link is delivered once through
     * payLinkData.
     */
    fun requestPayLink() {
        val subscription = contractInteractor.getContractPayLink(_contract.idService)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .toSubscription(_payLinkData)

        addDisposable(subscription)
    }

    private fun loadContract() {
        val subscription = contractInteractor.setUpAndGetContract(_contract)
            .subscribeOn(schedulers.io())
            .subscribeOn(schedulers.ui())
            .toSubscription(_contractData)

        addDisposable(subscription)
    }

    fun deleteContract() {
        // Once the delete completes, the contract list is fetched again. ignoreElement drops that
        // list, so only completion or an error reaches _deleteResult.
        val subscription = contractInteractor.deleteContract(_contract.idService)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .andThen(contractInteractor.fetchContracts()::subscribe)
            .ignoreElement()
            .toSubscription(_deleteResult)

        addDisposable(subscription)
    }

    fun openNotifications() {
        // The contract is saved before the route to the notification history for the contract item
        // type is requested.
        contractInteractor.saveContract(_contract)
        router.navigateTo(
            NotificationHistoryScreen(
                NotificationsFragment.Factory.AccountItemType.CONTRACT
            )
        )
    }

}
