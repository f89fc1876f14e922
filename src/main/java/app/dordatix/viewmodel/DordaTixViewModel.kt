/*
 * Backs a screen that loads screen elements and a provider list on creation. Later, loadTempLsInfo
 * requests getCrmRegPowerSupplyTempLs for the chosen provider and the given nnLs. Each request
 * writes its progress and result into its own LoadableState, which the view observes. The view
 * must set kdProvider before loadTempLsInfo sends anything.
 */
package app.dordatix.viewmodel

import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.navigation.routes.DordaTixInformationScreen
import app.navigation.routes.MyApplicationsScreen
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetCrmRegPowerSupplyTempLsResponse
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class DordaTixViewModel(
    private val router: AccountView,
    private val interactor: DordatixRepository,
    private val schedulers: SchedulerProvider
): BaseViewModel2() {

    val tempLsState = LoadableState<GetCrmRegPowerSupplyTempLsResponse>()
    val elementsState = LoadableState<List<Element>>()
    val providersState = LoadableState<List<Provider>>()
    val providers = arrayListOf<Provider>()

    /**
     * -1 means no provider is chosen. loadTempLsInfo sends nothing while the value is -1 or lower;
     * for example, 0 passes the check but -1 does not.
     */
    var kdProvider: Long = -1

    init {
        loadElements()
        // Elements and providers load in parallel, so their states can update in either order.
        loadProviders()
    }

    /**
     * The route names and targets differ: this one opens DordaTixInformationScreen and
     * showNextScreen opens MyApplicationsScreen.
     */
    fun showApplicationsScreen() {
        router.navigateTo(DordaTixInformationScreen)
    }

    fun showNextScreen() {
        router.navigateTo(MyApplicationsScreen)
    }

    fun goBack() {
        router.hideLoading()
    }

    fun loadTempLsInfo(nnLs: String) {
        if (kdProvider > -1) {
            // onTempLsLoaded runs through doOnSuccess on the ui scheduler before tempLsState
            // receives the response.
            addDisposable(
                interactor.getCrmRegPowerSupplyTempLs(kdProvider, nnLs)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnSuccess(this::onTempLsLoaded)
                    .subscribeLoadable(tempLsState)
            )
        }
    }

    private fun onTempLsLoaded(response: GetCrmRegPowerSupplyTempLsResponse) {

    }

    /**
     * Errors from the elements request are reported through elementsState.
     */
    private fun loadElements() {
        addDisposable(
            interactor.getDordaTixDataInfo()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeLoadable(elementsState)
        )
    }

    private fun loadProviders() {
        addDisposable(
            interactor.getProviders()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeLoadable(providersState)
        )
    }
}
