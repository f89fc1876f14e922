/*
 * Loads an informational text and a power-supply-info visibility response for a title screen as
 * soon as the view model is created. It also offers navigation to the contract-binding and
 * applications screens. The text goes into the titleInfo LiveData, and the visibility response
 * goes into visibilityState through subscribeLoadable. Both requests run independently and may
 * finish in either order.
 */
package app.dordatix.viewmodel

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.navigation.routes.ContractBindingScreen
import app.navigation.routes.MyApplicationsScreen
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.PowerSupplyInfoVisibilityResponse

class DordaTixTitleViewModel(
    private val router: AccountView,
    private val interactor: DordatixRepository,
    private val schedulers: SchedulerProvider
): BaseViewModel2() {

    /**
     * Set only from onTitleLoaded.
     */
    val titleInfo = MutableLiveData<String>()
    val visibilityState = LoadableState<PowerSupplyInfoVisibilityResponse>()

    init {
        loadTitle()
        loadVisibility()
    }

    fun showTitleScreen() {
        router.navigateTo(ContractBindingScreen)
    }

    fun showNextScreen() {
        router.navigateTo(MyApplicationsScreen)
    }

    /**
     * Only hides the loading indicator through the router; it does not navigate anywhere.
     */
    fun goBack() {
        router.hideLoading()
    }

    /**
     * The order here matches the other loaders: subscribeOn uses io and observeOn uses ui, so
     * the request starts on the io scheduler and results arrive on ui.
     */
    private fun loadVisibility() {
        addDisposable(
            interactor.getPowerSupplyInfoVisibility()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeLoadable(visibilityState)
        )
    }

    private fun loadTitle() {
        addDisposable(
            interactor.getDordaTixInfo(KD_ELEMENT_TEXT_INFORMATION)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    { onTitleLoaded(it) },
                    { onError(it) }
                )
        )
    }

    private fun onTitleLoaded(title: String) {
        // postValue queues the update for the main thread, so observers see it after the current
        // message finishes.
        titleInfo.postValue(title)
    }

    private fun onError(throwable: Throwable) {

    }

    companion object {
        /**
         * Passed to getDordaTixInfo to choose which text is loaded.
         */
        private const val KD_ELEMENT_TEXT_INFORMATION = 753
    }
}
