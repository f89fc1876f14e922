/*
 * Data source for offices, call-center contacts, a saved provider and the current location.
 * Offices and location come as Observables that may emit more than once, and setLocation accepts
 * null.
 */
package support.office

import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

interface OfficeLocationRepo {

    val provider: Provider?

    fun saveProvider(provider: Provider): Completable

    fun getCallCenterContacts(): Single<List<CallCenterContact>>

    fun getOffices(): Observable<List<Office>>

    fun getLocation(): Observable<Location?>

    fun setLocation(location: Location?)
}
