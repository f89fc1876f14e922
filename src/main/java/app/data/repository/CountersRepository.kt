/*
 * Reads meter lists and the indication counter, saves a reading, previews its charge and checks
 * whether a correction request is available. Each call takes the session from the user data source
 * at call time. Save and charge calls also take the provider value of the account currently acted
 * on and flatten the counter into a query map. Server result codes become CounterTransactionResult
 * subtypes, or ApiException errors that carry the server message.
 */
package app.data.repository

import app.api.AppDataSource
import app.catalog.mapper.toCounterTransmission
import app.counter.transmission.CounterTransactionResult
import app.counter.transmission.MesChargeNeedToAgree
import app.counter.transmission.EmptyCounterResult
import app.counter.transmission.MesSuccessResult
import app.data.profile.CounterRepository
import app.di.Optional
import app.resources.LocalizedText
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.counter.toEntity
import ru.valledex.lkkcomu.data.api.service.CounterCorrectionService
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.domain.entity.counter.MesCounterCorrectionAvailableEntity
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample
import ru.valledex.lkkomu.vld.data.api.service.VldCountersApi

class CountersRepository(
    private val vldCountersApi: VldCountersApi,
    userRepo: AppDataSource,
    lkkApi: LkkApi,
    countersResources: LocalizedText,
    private val counterCorrectionService: CounterCorrectionService
) : CounterRepository(userRepo, lkkApi, countersResources, ), app.counter.transmission.CountersRepository {
    /**
     * Before subscribers see the list, sets each counter's headerDescription in place from nmMeter
     * and nmMpi, with nulls treated as empty; a null data list is left untouched.
     */
    override fun getMesCounters(vlProvider: String): Single<MesCountersExample> {
        return vldCountersApi.getMesCounters(userRepo.session, vlProvider).doOnSuccess {
            it.data?.forEach { counter ->
                counter.headerDescription = countersResources.formatPair(
                    counter.nmMeter.orEmpty(),
                    counter.nmMpi.orEmpty()
                )
            }
        }
    }

    override fun getMoeCounters(vlProvider: String): Single<MoeCountersInfoExample> {
        TODO("Not yet implemented")
    }

    override fun saveMoeIndication(transactionMoe: MoeCountersInfo): Single<CounterTransactionResult> {
        TODO("Not yet implemented")
    }

    override fun saveMesIndication(transmissionMes: MesCounter): Single<CounterTransactionResult> {
        // Single.defer postpones reading accountToAct and building the query map until
        // subscription, so the account current at that moment is used and any exception while
        // building becomes an error of the Single. Only the first data entry decides the result; a
        // null or empty data list throws inside flatMap and fails the Single.
        return Single.defer {
            vldCountersApi.saveMesIndication(
                userRepo.session,
                toQueryMap(transmissionMes.toCounterTransmission(userRepo.accountToAct.vlProviderCleared))
            )
        }.flatMap<CounterTransactionResult> { example ->
            val item = example.data!![0]
            val nmResult = item.nmResult.orEmpty()
            if (item.isSuccess()) {
                // A blank or missing server message falls back to the localized title.
                val message = nmResult.takeIf(String::isNotBlank) ?: countersResources.getTitle()
                Single.just(MesSuccessResult(message))
            } else {
                // The failure carries the server message unchanged, even when it is empty.
                Single.error(ApiException("", nmResult))
            }
        }
    }

    override fun getMesNewCharge(transmissionMes: MesCounter): Single<CounterTransactionResult> {
        // Deferred for the same reason as saveMesIndication: the account and query map are
        // resolved at subscription, and a null or empty data list fails the Single.
        return Single.defer {
            vldCountersApi.getMesNewCharge(
                userRepo.session,
                toQueryMap(transmissionMes.toCounterTransmission(userRepo.accountToAct.vlProviderCleared))
            )
        }.flatMap<CounterTransactionResult> { example ->
            val item = example.data!![0]
            // kdResult 0 maps to EmptyCounterResult and 1000 to MesChargeNeedToAgree with the
            // message, charge sum and correction flag; any other code, for example 2, fails with
            // an ApiException carrying nmResult.
            when (item.kdResult) {
                0 -> Single.just(EmptyCounterResult)
                1000 -> Single.just(MesChargeNeedToAgree(
                    item.nmResult.orEmpty(),
                    item.smCharge,
                    prCorrReqAvail = item.prCorrReqAvail
                ))
                else -> Single.error(ApiException("", item.nmResult.orEmpty()))
            }
        }
    }

    /**
     * A null data list is treated as empty, so both a null and an empty list fail the Single with
     * the exception from first().
     */
    override fun getIndicationCounter(vlProvider: String): Single<IndicationCounterEntity> {
        return vldCountersApi.getIndicationCounter(userRepo.session, vlProvider)
            .map { response -> response.data.orEmpty().first().toEntity(countersResources) }
    }

    /**
     * A missing answer, missing data or an empty list all produce an Optional holding null instead
     * of an error; only the first entry is used, and a null auxParam becomes 0.
     */
    override fun getMesCorrectionAvailability(serviceId: Int): Single<Optional<MesCounterCorrectionAvailableEntity>> =
        counterCorrectionService.getCrmCheckCorrRequestAvailability(userRepo.session, serviceId).map { response ->
            Optional(response.answer?.data?.firstOrNull()?.let {
                MesCounterCorrectionAvailableEntity(it.nnLs, it.stsMsg, it.kdError, it.fncEnabled, it.rqAvailable,
                    it.idContact, it.dtRequest, it.auxParam ?: 0)
            })
        }

    override fun getTkoCounters(vlProvider: String): Single<TkoCountersInfoExample> {
        TODO("Not yet implemented")
    }

    override fun loadTkoContracts(
        account: Account,
        contacts: List<TkoContractsInfo>
    ): Single<List<TkoContractsInfo>> {
        TODO("Not yet implemented")
    }

    override fun loadMoeContracts(
        account: Account,
        contacts: List<MoeContractsInfo>
    ): Single<List<MoeContractsInfo>> {
        TODO("Not yet implemented")
    }
}
