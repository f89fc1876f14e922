/*
 * Gives the office screen its offices, selected location, location availability, progress, errors
 * and call center contacts as LiveData. The init block starts every subscription and tracks each
 * one. Saving the current provider drives the progress and error states, and the other streams
 * feed their states on the UI scheduler. Contacts are only cached at first. They reach the screen
 * when publishContacts is called. A phone click logs a metrics event and routes to the call center
 * screen.
 */
package app.office.presentation

import androidx.lifecycle.MutableLiveData
import app.base.ResourceIds
import app.core.ui.logError
import app.core.util.SingleUseValue
import app.events.AppEvent
import app.events.EventHandler
import app.navigation.routes.CallCenterScreen
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.LocationStore
import app.ui.base.SchedulerProvider
import app.ui.base.SingleEventLiveData
import app.ui.base.subscribeLoadable
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office
import app.account.view.AccountView as AppRouter
import support.office.OfficeLocationRepo

internal class OfficeViewModel(
  private val officeInteractor: OfficeLocationRepo,
  locationController: LocationStore,
  schedulers: SchedulerProvider,
  private val router: AppRouter,
  private val appMetricTools: EventHandler,
) : BaseViewModel2() {

  val officesState = MutableLiveData<List<Office>>()

  val locationState = MutableLiveData<Location>()

  val progressState = MutableLiveData<Boolean>()

  val locationAvailabilityState = MutableLiveData<Boolean>()

  val errorMessage = SingleEventLiveData<Int>()

  val contactsState = MutableLiveData<SingleUseValue<List<CallCenterContact>>?>()

  val callCenterEvents = LoadableState<Unit?>()

  private var contactPhones = emptyList<CallCenterContact>()

  init {
    // The `!!` requires the repo to have a provider before this view model is built; otherwise
    // construction throws a NullPointerException.
    val officesLoadable = officeInteractor.saveProvider(officeInteractor.provider!!)
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .doOnSubscribe(::onLoadStarted)
        .doFinally(::onLoadFinished)

    // Only failure is handled here: the error is logged and a string resource id is posted once
    // through SingleEventLiveData.
    officesLoadable.subscribeBy(onError = {
      it.logError()
      errorMessage.value = ResourceIds.loadOfficesError
    }).track()

    officeInteractor.getOffices()
        .observeOn(schedulers.ui())
        .subscribe(officesState::postValue, Throwable::logError).track()

    // This has no scheduler or error handler; postLocation uses postValue, so the value is
    // delivered whichever thread emits it.
    officeInteractor.getLocation().subscribe(::postLocation).track()

    locationController.locationState()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .subscribe(locationAvailabilityState::postValue, Throwable::logError).track()

    // The contacts stream becomes a Completable that only caches the list, so callCenterEvents
    // reports the loading outcome but carries no data.
    val callCenterContacts = officeInteractor.getCallCenterContacts()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .flatMapCompletable(::storeContacts)

    callCenterContacts.subscribeLoadable(callCenterEvents)
  }

  // The disposable is unused; the signature matches doOnSubscribe.
  private fun onLoadStarted(d: Disposable) {
    progressState.value = true
  }

  private fun onLoadFinished() {
    progressState.value = false
  }

  private fun postLocation(location: Location?) {
    locationState.postValue(location)
  }

  /**
   * The list is kept and the Completable finishes at once; observers get the data only through
   * publishContacts.
   */
  private fun storeContacts(contacts: List<CallCenterContact>): Completable {
    contactPhones = contacts
    return Completable.complete()
  }

  fun onPhoneClicked(callCenterContact: CallCenterContact) {
    appMetricTools.onEvent(AppEvent.TelephoneNumberClickEvent)
    router.navigateTo(CallCenterScreen(callCenterContact.phoneNumber))
  }

  /**
   * If no contacts have been cached yet, or the list was empty, nothing is posted, so
   * contactsState observers get no update.
   */
  fun publishContacts() {
    if (contactPhones.isNotEmpty()) {
      contactsState.postValue(SingleUseValue(contactPhones))
    }
  }

  /**
   * This changes no state here; locationState changes only through the getLocation subscription
   * set up in init.
   */
  fun selectLocation(location: Location) {
    officeInteractor.setLocation(location)
  }

  fun goBack() {
    router.exit()
  }
}
