/*
 * Loads a counter's decimal property over LkkApi and converts a transmission message into query
 * parameters. getCounterProperty reads the session from userRepo, requests the property for one
 * service id, and maps the first item of the DataResponse into a CounterPropertyDecimalEntity.
 */
package app.data.profile

import app.api.AppDataSource
import app.counter.transmission.CountersRepository
import app.resources.LocalizedText
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.CounterPropertyDecimalResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.toEntity
import ru.valledex.lkkcomu.data.api.model.response.transmission.CounterTransmissionMes
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.model.utils.QueryMapper

abstract class CounterRepository(
    val userRepo: AppDataSource,
    private val lkkApi: LkkApi,
    val countersResources: LocalizedText,
) : CountersRepository {

    /**
     * The session is read when this method is called. The conversion runs later, when the response
     * is emitted.
     */
    override fun getCounterProperty(idService: String): Single<CounterPropertyDecimalEntity> {
        return lkkApi.getIndicationIsFloat(
            userRepo.session,
            idService
        ).map {
            it.toCounterEntity()
        }
    }

    /**
     * If data is null, !! throws NullPointerException; if the list is empty, [0] throws
     * IndexOutOfBoundsException. Both are thrown inside map, so they surface as an onError on the
     * Single.
     */
    private fun DataResponse<List<CounterPropertyDecimalResponse>>.toCounterEntity(): CounterPropertyDecimalEntity {
        return data!![0].toEntity()
    }

    /**
     * Builds a new QueryMapper for each call and returns its HashMap. It is not an override of
     * CountersRepository.
     */
    fun toQueryMap(transmissionMes: CounterTransmissionMes): HashMap<String, String> =
        QueryMapper(transmissionMes).toHashMap()

}
