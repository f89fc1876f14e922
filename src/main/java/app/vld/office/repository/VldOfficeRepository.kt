package app.vld.office.repository

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.office.Office

/**
 * Source of the VLD office list used by VldOfficesInteractor.
 */
interface VldOfficeRepository {

    /**
     * Provides stream of VLD offices.
     */
    fun getVldOffices(): Single<List<Office>>

}
