package app.data.api.service

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

/**
 * API модуля колл-центров.
 */
interface CallCenterApi {

    /**
     * Загрузить список колл центров
     */
    fun loadCallCenterContacts(): Single<List<CallCenterContact>>
}
