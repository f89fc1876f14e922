/*
 * Holds the location and the office list in BehaviorRelays, which callers see as read-only
 * Observables, and forwards call-center contact loading to the API.
 */
package app.di

import app.data.api.service.CallCenterApi
import support.office.OfficeLocationRepo
import app.ui.base.ServiceLocator
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

abstract class OfficeLocationStore : OfficeLocationRepo {

    val contactService: CallCenterApi by ServiceLocator.resolveLazy(CallCenterApi::class.java)
    val officeList = mutableListOf<Office>()
    /**
     * Created without a default, so getOffices subscribers receive nothing until a list is
     * accepted.
     */
    val officesRelay = BehaviorRelay.create<List<Office>>()
    /**
     * Seeded with zero coordinates, so getLocation subscribers get a value at once, before any
     * setLocation call.
     */
    val locationRelay = BehaviorRelay.createDefault(
        Location(
            lon = 0.0,
            lat = 0.0
        )
    )
    override fun setLocation(location: Location?) {
        // A null location throws NullPointerException before it reaches the relay.
        locationRelay.accept(location!!)
    }

    override fun getCallCenterContacts(): Single<List<CallCenterContact>> {
        return contactService.loadCallCenterContacts()
    }

    override fun getOffices(): Observable<List<Office>> {
        return officesRelay.hide()
    }

    override fun getLocation(): Observable<Location?> {
        return locationRelay.hide()
    }
}
