/*
 * Loads offices from the VLD repository whenever a provider is saved, ignoring the provider passed
 * in. Each office is annotated with its distraction from the last known location. The list is then
 * published into the inherited officeList and through officesRelay. provider always reports
 * Provider.ALT.
 */
package app.vld.office.interactor

import app.di.OfficeLocationStore
import app.vld.office.repository.VldOfficeRepository
import io.reactivex.Completable
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.Office

/**
 * Interactor for managing VLD offices locations.
 *
 */
internal class VldOfficesInteractor(
    val vldOfficeRepository: VldOfficeRepository
) : OfficeLocationStore() {

    override val provider: Provider get() {
        return Provider.ALT
    }

    override fun saveProvider(provider: Provider): Completable {
        // The provider is not used: offices are always loaded from the VLD repository
        return vldOfficeRepository
            .getVldOffices()
            .map(::updateOffices)
            .ignoreElement()
    }

    private fun updateOffices(officesList: List<Office>){
        officeList.clear()

        // locationRelay must already hold a value or the !! throws; a location with lat or lon
        // exactly 0.0 is skipped, leaving each office's distraction unchanged.
        locationRelay.value!!.also { location ->
            if (location.lat != 0.0 && location.lon != 0.0) {
                officesList.forEach { office ->
                    office.distraction = location.calculateDistraction(office.location)
                }
            }
        }

        // officeList is cleared above and refilled here, so it holds only the latest load.
        officeList.addAll(officesList)
        officesRelay.accept(officesList)
    }
}
