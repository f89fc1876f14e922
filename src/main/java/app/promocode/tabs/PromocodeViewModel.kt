/*
 * Decides which catalog tab layout and promocode entry the screen shows. When cached system
 * settings enable CRM integration, init fetches the CRM version on the io scheduler. Version 2
 * sets crm20Enabled to true and starts a promocode availability check. Any other value, null
 * included, sets it to false, and a failed fetch is only logged. Without CRM integration,
 * crm20Enabled becomes false at once. Events from PromocodeActionRelay become single-shot actions
 * for the fragment.
 */
package app.promocode.tabs

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.core.ui.logError
import app.navigation.routes.PromocodeScreen
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.RxExtensions
import app.ui.base.SchedulerProvider
import app.ui.base.SingleEventLiveData
import ru.valledex.lkkcomu.domain.entity.catalog.PromocodeAvailable

@SuppressLint("CheckResult")
class PromocodeViewModel(
    cacheInteractor: AppCache,
    listener: PromocodeActionRelay,
    private val schedulers: SchedulerProvider,
    private val catalogInteractor: CatalogSource,
    private val router: AccountView
) : BaseViewModel2() {

    companion object {
        private const val CRM_2_0_VER = 2
    }

    val crm20Enabled = MutableLiveData<Boolean>()
    val actions = SingleEventLiveData<() -> Unit>()
    val promocodeAvailable = LoadableState<Boolean>()

    /**
     * Missing settings count as disabled, so the CRM version is queried only when the flag is
     * true.
     */
    private val isCrmEnabled = cacheInteractor.systemSettings?.isCRMKUIntegration == true

    init {
        if (isCrmEnabled) {
            addDisposable(
                catalogInteractor.getCrmVer()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe({ handleCrmVersion(it) }, { logCrmError(it) }))
        } else {
            crm20Enabled.value = false
        }

        listener.actions.subscribe { onListenerEvent(it) }
    }

    private fun checkPromocodeAvailability() {
        // On success the flag is first stored in the catalog source and then reaches the loadable
        // state. On failure the error is logged and still reaches the loadable state.
        val promocodeAvailabilityStream = catalogInteractor.getAvailablePromocodes()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .map { extractAvailability(it) }
            .doOnError { logPromocodeError(it) }
            .doOnSuccess { publishPromocodeAvailable(it) }

        addDisposable(RxExtensions.subscribeToLoadable(promocodeAvailabilityStream, promocodeAvailable))
    }

    private fun extractAvailability(available: PromocodeAvailable) = available.isPromocodeAvailable
    private fun publishPromocodeAvailable(available: Boolean) = catalogInteractor.setPromocodeAvailable(available)
    private fun logPromocodeError(it: Throwable) = logError(it)

    fun openPromocode() {
        router.navigateTo(PromocodeScreen)
    }

    private fun onListenerEvent(it: () -> Unit) {
        // Posts an empty lambda instead of the received one, so observers learn only that an event
        // happened. postValue allows this from the relay's thread.
        actions.postValue({ })
    }

    private fun handleCrmVersion(integerVersion: Int?) {
        // Example: a version of 2 gives true, while 1 or null gives false and skips the
        // availability check.
        val isCRMVersion2 = integerVersion == CRM_2_0_VER
        crm20Enabled.value = isCRMVersion2
        if (isCRMVersion2) checkPromocodeAvailability()
    }

    private fun logCrmError(it: Throwable) {
        logError(it)
    }
}
