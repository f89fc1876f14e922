/*
 * Decides whether the services menu is visible. On creation, it fetches paid-service availability
 * on the io scheduler. It then posts the first entry's prVisible flag, on the ui scheduler, to a
 * LiveData that the screen reads.
 */
package app.services.menu

import app.catalog.cache.CatalogSource
import app.core.ui.logError
import app.ui.base.BaseViewModel2
import app.ui.base.SchedulerProvider
import androidx.lifecycle.MutableLiveData

class ServicesMenuViewModel(
    private val catalogInteractor: CatalogSource,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {
    private val servicesMenuVisibilityState = MutableLiveData<Boolean>()

    init {
        loadPaidServiceAvail()
    }

    fun getServicesMenuVisibilityState() = servicesMenuVisibilityState

    fun loadPaidServiceAvail() {
        addDisposable(
            catalogInteractor.getPaidServiceAvails()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({
                    // An empty list or a null flag posts false, which hides the menu.
                    getServicesMenuVisibilityState().value = it.firstOrNull()?.prVisible ?: false
                }, { it.logError() })
        )
    }
}
