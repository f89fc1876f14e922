/*
 * Turns a MesCounter into correction requests, made as pairs of a previous (stored) reading and a
 * current reading for each tariff in use. buildT1Requests must run first because it sets the two
 * lateinit base requests that the T2 and T3 builders copy; toRequests keeps that order. Each pair
 * overrides the base with tariff fields and an anomaly flag from compareValues. The base fields
 * are overwritten on every call, and a null counter returns an empty list without touching them.
 */
package app.counter.correction

import app.core.ui.toFloatValue
import app.core.util.FormatUtils
import app.counter.correction2.CounterRequestMapper
import app.di.Logger
import java.util.Date
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlCounterRequest
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class CounterRequestMapperImpl : CounterRequestMapper {

    /**
     * Set only by buildT1Requests; a T2 or T3 builder called earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseVlCounterCurrentRequest: VlCounterRequest
    private lateinit var baseVlCounterPreviousRequest: VlCounterRequest

    override fun toRequests(counter: MesCounter?): ArrayList<VlCounterRequest> {
        if (counter == null) {
            return arrayListOf()
        }
        val requests = arrayListOf<VlCounterRequest>()
        // inputCount 1 gives 2 requests, 2 gives 4, 3 gives 6; 0 still gives the T1 pair, and
        // values above 3 give 4 because T3 needs exactly 3.
        val inputCount = counter.inputCount
        requests.addAll(buildT1Requests(counter))
        if (inputCount > 1) {
            requests.addAll(buildT2Requests(counter))
        }
        if (inputCount == 3) {
            requests.addAll(buildT3Requests(counter))
        }
        return requests
    }

    // Also sets up the previous and current base requests reused by the T2 and T3 requests
    private fun buildT1Requests(counter: MesCounter): Array<VlCounterRequest> {
        // Previous base takes the counter's inventory fields and date, with pSkipError inverted
        // from prCorrect.
        baseVlCounterPreviousRequest = VlCounterRequest(
            tpCounterValue = hardcodedVlIdCounter,
            factoryNm = counter.nmMeterNum,
            pSkipError = parsePrCorrect(counter),
            pSkipAnomaly = null,
            kdTpObh = counter.tpObhInv.toString(),
            nmTpObh = counter.nmObhInv,
            nmObhWay = counter.nmTpAsqInv,
            kdObhWay = counter.kdTpAskInv.toString(),
            pCounterDt = counter.dtIndInv
        )
        // Current base copies the previous one and replaces the date with now plus fixed source
        // codes and names.
        baseVlCounterCurrentRequest = baseVlCounterPreviousRequest.copy(
            pCounterDt = FormatUtils.formatSqlDateTime(Date()),
            kdTpObh = hardcodedKdCurTarNotation,
            nmTpObh = hardcodedNmCurTarNotation,
            nmObhWay = hardcodedNmTpCorrectCounter,
            kdObhWay = hardcodedKdTpCorrectCounter
        )
        // Both requests of a pair carry the same anomaly flag. For example, vlT1Inv 150.0 and vlT1
        // "140" give 1, and vlT1 "160" gives 0.
        return arrayOf(
            baseVlCounterPreviousRequest.copy(
                tpCounterValue = hardcodedKdTpPreviousTarNotation,
                counterZnUuid = counter.tpTarT1Inv.toString(),
                pCounterVl = counter.vlT1Inv,
                pSkipAnomaly = compareValues(counter.vlT1Inv.toString(), counter.vlT1),
                counterZn = counter.nmT1Inv
            ),
            baseVlCounterCurrentRequest.copy(
                tpCounterValue = hardcodedTpCounterTarNotation,
                counterZnUuid = counter.tpTarT1.toString(),
                pCounterVl = counter.vlT1?.toFloatValue(),
                pSkipAnomaly = compareValues(counter.vlT1Inv.toString(), counter.vlT1),
                counterZn = counter.nmT1
            )
        )
    }

    /**
     * Copies the bases left by buildT1Requests in the same toRequests call.
     */
    private fun buildT2Requests(counter: MesCounter): Array<VlCounterRequest> {
        return arrayOf(
            baseVlCounterPreviousRequest.copy(
                tpCounterValue = hardcodedKdTpPreviousTarNotation,
                counterZnUuid = counter.tpTarT2Inv.toString(),
                pCounterVl = counter.vlT2Inv,
                pSkipAnomaly = compareValues(counter.vlT2Inv.toString(), counter.vlT2),
                counterZn = counter.nmT2Inv
            ),
            baseVlCounterCurrentRequest.copy(
                tpCounterValue = hardcodedTpCounterTarNotation,
                counterZnUuid = counter.tpTarT2.toString(),
                pCounterVl = counter.vlT2?.toFloatValue(),
                pSkipAnomaly = compareValues(counter.vlT2Inv.toString(), counter.vlT2),
                counterZn = counter.nmT2
            )
        )
    }

    private fun buildT3Requests(counter: MesCounter): Array<VlCounterRequest> {
        return arrayOf(
            baseVlCounterPreviousRequest.copy(
                tpCounterValue = hardcodedKdTpPreviousTarNotation,
                counterZnUuid = counter.tpTarT3Inv.toString(),
                pCounterVl = counter.vlT3Inv,
                pSkipAnomaly = compareValues(counter.vlT3Inv.toString(), counter.vlT3),
                counterZn = counter.nmT3Inv
            ),
            baseVlCounterCurrentRequest.copy(
                tpCounterValue = hardcodedTpCounterTarNotation,
                counterZnUuid = counter.tpTarT3.toString(),
                pCounterVl = counter.vlT3?.toFloatValue(),
                pSkipAnomaly = compareValues(counter.vlT3Inv.toString(), counter.vlT3),
                counterZn = counter.nmT3
            )
        )
    }

    /**
     * Swaps 0 and 1; any other value is logged and sent as null.
     */
    private fun parsePrCorrect(counter: MesCounter): Int? {
        return when (counter.prCorrect) {
            0 -> 1
            1 -> 0
            else -> {
                Logger.warning("Counter correct request empty pr_correct parameter")
                null
            }
        }
    }

    /**
     * Returns 1 when the second value is below the first one, 0 otherwise,
     * and null when either value can't be parsed.
     */
    private fun compareValues(value1: String, value2: String?): Int? {
        // A null vlXInv arrives as the string "null", which fails to parse and yields null.
        return try {
            val parsedValue1 = value1.toFloat()
            // A null value2 throws here, and the catch turns it into a logged null.
            val parsedValue2 = value2!!.toFloat()
            // The else branch is reached only when a parsed value is NaN, since every comparison
            // with NaN is false.
            when {
                parsedValue2 < parsedValue1 -> 1
                parsedValue2 >= parsedValue1 -> 0
                else -> null
            }
        } catch (exception: Exception) {
            Logger.error("Counter correct request parse counter values exception", exception)
            null
        }
    }

    companion object {
        private const val hardcodedVlIdCounter = 1
        private const val hardcodedKdTpPreviousTarNotation = 2
        private const val hardcodedTpCounterTarNotation = 1
        private const val hardcodedKdCurTarNotation = "22"
        private const val hardcodedNmCurTarNotation = "ЛКК"
        private const val hardcodedNmTpCorrectCounter = "Ручное снятие"
        private const val hardcodedKdTpCorrectCounter = "5"
    }
}
