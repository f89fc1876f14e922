/*
 * Backs the more menu. It reads a system settings flag synchronously when constructed, loads the
 * passport check result on the IO scheduler into a loadable state, and turns clicks into router
 * navigation to the contracts or profile flags screens.
 */
package app.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.api.AuthApi2
import app.dordatix.screen.DordaTixContractsScreen
import app.navigation.routes.UserProfileFlagsScreen
import app.profile.impl.ProfileSource
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeWithState
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed

class MoreViewModel(
        private val authorizationRepo: AuthApi2,
        private val router: AccountView,
        private val profileInteractor: ProfileSource,
        private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    /**
     * Observers see this as read-only LiveData; only loadPowerContract casts it back to mutable to
     * write the value.
     */
    val powerContractLive: LiveData<Boolean> = MutableLiveData()
    init {
        loadPowerContract()
    }
    /**
     * Setting value directly means this must run on the main thread. When called from init, that
     * is the thread that constructs the view model.
     */
    fun loadPowerContract() {
        (powerContractLive as MutableLiveData).value = authorizationRepo.getSystemSettings().powerContractMob
    }

    val paspDetailsFailedLive = LoadableState<PaspDetailsFailed>()
    fun loadPaspDetailsFailed() {
        val loadDetailsSingle = profileInteractor.getPassportDetailsFailed()
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainScheduler())
        // The subscription is registered through addDisposable, and the result is delivered to
        // paspDetailsFailedLive on the main scheduler.
        addDisposable(loadDetailsSingle.subscribeWithState(paspDetailsFailedLive))
    }

    fun openDordaTixContracts() {
        router.navigateTo(DordaTixContractsScreen)
    }
    fun openProfile() {
        router.navigateTo(UserProfileFlagsScreen)
    }
}
