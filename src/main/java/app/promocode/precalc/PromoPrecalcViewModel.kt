/*
 * Drives the promocode flow. validatePromocode asks PromocodeService to check the code, and only
 * on success does continuePromo fetch the services for it. The fetch's progress and result are
 * recorded in servicesData, and the user is navigated to the promocode catalog route. Validation
 * failures are posted once as an Event on validationErrorEvent.
 */
package app.promocode.precalc

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.catalog.cache.PromocodeService
import app.core.util.Event
import app.navigation.routes.ServicesCatalogPromocodeRoute as ServiceCatalogPromocode20Screen
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeWithState
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class PromoPrecalcViewModel(
    private val promocodeInteractor: PromocodeService,
    private val schedulers: SchedulerProvider,
    private val router: AccountView
) : BaseViewModel2() {

    /**
     * Private state; the fragment observes it read-only through services.
     */
    private val servicesData = LoadableState<List<Service20>>()

    val services: LoadableState<List<Service20>>
        get() = servicesData

    val validationErrorEvent = MutableLiveData<Event<Exception>>()

    fun goBack() {
        router.exit()
    }

    fun validatePromocode(promocode: String) {
        // A successful check continues to the lookup with the same code, and a failure goes to
        // onValidateError.
        addDisposable(promocodeInteractor.validatePromocode(promocode)
            .subscribe({ onValidateSuccess(promocode) }, { onValidateError(it) }))
    }

    private fun onValidateSuccess(promocode: String) {
        continuePromo(promocode)
    }

    private fun onValidateError(throwable: Throwable) {
        // Expects a DataValidationException; postValue lets the event be posted from a non-main
        // thread.
        val err = throwable as DataValidationException
        this.validationErrorEvent.postValue(Event(err))
    }

    fun continuePromo(promocode: String) {
        // The lookup runs on the io scheduler and delivers on the ui scheduler. doOnSuccess
        // navigates before subscribeWithState receives the same result into servicesData.
        promocodeInteractor.getServicesByPromocode(promocode)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { navigateToCatalog(promocode, it) }
            .subscribeWithState(servicesData)
    }

    private fun navigateToCatalog(promocode: String, services: List<Service20>) {
        router.navigateTo(ServiceCatalogPromocode20Screen(services, promocode))
    }
}
