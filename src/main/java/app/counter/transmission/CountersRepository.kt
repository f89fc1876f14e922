/*
 * Declares data access for MOE, MES and TKO counters. It fetches counters per account, properties
 * and indications per counter, and paged contracts. It also saves readings and computes MES
 * charges, each returning a CounterTransactionResult.
 */
package app.counter.transmission

import app.di.Optional
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.domain.entity.counter.MesCounterCorrectionAvailableEntity
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample

interface CountersRepository {
    fun getMoeCounters(accountId: String): Single<MoeCountersInfoExample>

    fun getMesCounters(accountId: String): Single<MesCountersExample>

    fun getTkoCounters(accountId: String): Single<TkoCountersInfoExample>

    fun getCounterProperty(counterId: String): Single<CounterPropertyDecimalEntity>

    fun getIndicationCounter(counterId: String): Single<IndicationCounterEntity>

    /**
     * Takes the current page list along with the account and returns a list of the same element
     * type; the MOE variant has the same shape.
     */
    fun loadTkoContracts(account: Account, page: List<TkoContractsInfo>):
            Single<List<TkoContractsInfo>>

    fun loadMoeContracts(account: Account, page: List<MoeContractsInfo>):
            Single<List<MoeContractsInfo>>

    /**
     * Called by MoeTransmissionUseCase after it has copied the skip flags onto the item.
     */
    fun saveMoeIndication(item: MoeCountersInfo): Single<CounterTransactionResult>

    /**
     * Called by MesTransmissionUseCase only after getMesNewCharge, unless that returned
     * MesChargeNeedToAgree and isAgreed is false.
     */
    fun saveMesIndication(item: MesCounter): Single<CounterTransactionResult>

    /**
     * Its result decides whether MesTransmissionUseCase saves the reading at all.
     */
    fun getMesNewCharge(item: MesCounter): Single<CounterTransactionResult>

    /**
     * Implementations that do not override this return a Single that fails with
     * NotImplementedError on subscribe, rather than throwing at call time.
     */
    fun getMesCorrectionAvailability(serviceId: Int): Single<Optional<MesCounterCorrectionAvailableEntity>> {
        return Single.error(NotImplementedError())
    }

}
