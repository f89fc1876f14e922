/*
 * Checks MesTransmissionUseCase's rules for a MES reading. A reading without a value fails
 * validation without any repository call. A charge that needs agreement is not saved until the
 * call is made with agreement. Any other charge is saved at once. A fake repository counts the
 * pricing and saving calls, and a stub LocalizedText shows how the reading window's message is put
 * together when an IndicationCounterResponse is mapped.
 */
package app.counter.transmission

import app.resources.LocalizedText
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.valledex.lkkcomu.data.api.model.response.counter.IndicationCounterResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.toEntity
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/** The rules a reading passes before it is saved, and the reading window's mapping. */
class MesTransmissionRulesTest {

    /**
     * Fixed strings stand in for localized ones; formatCount joins base and number with a space,
     * which the window-message check relies on.
     */
    private val texts = object : LocalizedText {
        override fun getTitle() = "title"
        override fun getSubtitle() = "subtitle"
        override fun getHint() = "Введите показания"
        override fun getButtonText() = "button"
        override fun formatPair(a: String, b: String) = "$a ($b)"
        override fun formatCount(base: String, next: Int) = "$base $next"
    }

    /** Prices a reading with the given answer and counts the saves. */
    private class Counters(private val charge: CounterTransactionResult) : CountersRepository {
        var priced = 0
        var saved = 0
        /**
         * Single.fromCallable counts a call only when the Single is subscribed, so the counters
         * record real use.
         */
        override fun getMesNewCharge(item: MesCounter): Single<CounterTransactionResult> = Single.fromCallable { priced++; charge }
        override fun saveMesIndication(item: MesCounter): Single<CounterTransactionResult> =
            Single.fromCallable { saved++; MesSuccessResult("Показания приняты") }
        /**
         * Members not used by these tests throw on call.
         */
        override fun getMoeCounters(accountId: String) = TODO()
        override fun getMesCounters(accountId: String) = TODO()
        override fun getTkoCounters(accountId: String) = TODO()
        override fun getCounterProperty(counterId: String) = TODO()
        override fun getIndicationCounter(counterId: String) = TODO()
        override fun loadTkoContracts(account: ru.valledex.lkkcomu.model.pojo.`in`.Account, page: List<ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo>) = TODO()
        override fun loadMoeContracts(account: ru.valledex.lkkcomu.model.pojo.`in`.Account, page: List<ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo>) = TODO()
        override fun saveMoeIndication(item: ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo) = TODO()
    }

    @Test
    fun `a reading without a value is refused before the server is asked`() {
        val counters = Counters(EmptyCounterResult)
        // A bare MesCounter carries no reading value, and the refusal must come before any
        // pricing.
        val error = MesTransmissionUseCase(counters, texts).transform(CounterMesTransmissionParams(MesCounter(), true))
            .test().errors().single()
        assertTrue(error is DataValidationException)
        // The sum is zero only if neither pricing nor saving was called.
        assertEquals(0, counters.priced + counters.saved)
    }

    @Test
    fun `a charge that needs agreement is saved only once agreed, one that does not is saved at once`() {
        val reading = MesCounter().apply { vlT1 = "11600" }
        val needsAgreement = Counters(MesChargeNeedToAgree("Начисление составит 756,38 руб.", 756.38f))
        val useCase = MesTransmissionUseCase(needsAgreement, texts)
        // Without agreement, the need-to-agree result is passed back to the caller and nothing is
        // saved.
        assertTrue(useCase.transform(CounterMesTransmissionParams(reading, false)).blockingGet() is MesChargeNeedToAgree)
        assertEquals(0, needsAgreement.saved)
        // The same reading with agreement set to true is saved once, and the success result comes
        // back.
        assertTrue(useCase.transform(CounterMesTransmissionParams(reading, true)).blockingGet() is MesSuccessResult)
        assertEquals(1, needsAgreement.saved)

        val plain = Counters(EmptyCounterResult)
        // EmptyCounterResult needs no agreement, so the reading is saved even with agreement
        // false.
        assertTrue(MesTransmissionUseCase(plain, texts).transform(CounterMesTransmissionParams(reading, false)).blockingGet() is MesSuccessResult)
        assertEquals(1, plain.saved)
    }

    @Test
    fun `only pr_ind_avail 1 opens the reading window, with the days in its message`() {
        // Status 1 opens the window. The message is the server text plus the day count through
        // formatCount, so 17 gives "… осталось 17".
        val open = IndicationCounterResponse(1, "Приём показаний открыт, осталось", 17).toEntity(texts)
        assertTrue(open.isAvailable)
        assertEquals("Приём показаний открыт, осталось 17", open.resultMessage)
        // Any other status keeps it closed, as does a response built with the default constructor.
        assertFalse(IndicationCounterResponse(0, "Приём показаний откроется через", 3).toEntity(texts).isAvailable)
        assertFalse(IndicationCounterResponse().toEntity(texts).isAvailable)
    }
}
