/*
 * Checks how MesBalanceUseCase.toBalance turns a parsed MesOutput into a balance. It is fed
 * hand-written JSON for a successful answer with rows, a successful answer with no rows, and a
 * failed answer.
 */
package app.balance.account

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.valledex.lkkcomu.domain.exceptions.BalanceException
import ru.valledex.lkkcomu.model.pojo.`in`.MesOutput

/** The balance mapping of an account's CurrentBalance answer (the accounts list and the account's page). */
class MesBalanceUseCaseTest {

    /**
     * Parses the JSON with Gson and hands the result to toBalance, whose result the tests read
     * with blockingGet or test().
     */
    private fun balanceOf(json: String) = MesBalanceUseCase.toBalance(Gson().fromJson(json, MesOutput::class.java))

    @Test
    fun `the first row gives the balance and its details`() {
        // There are two rows, but only the first one's vl_balance and nm_title must come through;
        // the 5 in the second row must be ignored.
        val balance = balanceOf("""{"success":true,"data":[{"vl_balance":-1523.4,"nm_title":"К оплате"},{"vl_balance":5}]}""")
            .blockingGet()
        assertEquals(-1523.4f, balance.balance)
        assertEquals("К оплате", balance.detailMsg?.nmTitle)
    }

    @Test
    fun `no rows give a zero balance without details`() {
        val balance = balanceOf("""{"success":true,"data":[]}""").blockingGet()
        // An empty data array gives 0 rather than an error.
        assertEquals(0f, balance.balance)
        assertNull(balance.detailMsg)
    }

    @Test
    fun `a failed answer becomes a balance error with the server's code and text`() {
        // The success flag is false, so the result must fail instead of emitting a balance.
        val error = balanceOf("""{"success":false,"err_code":"470","err_text":"Лицевой счёт не найден"}""").test()
        // The expected error is built from err_code and err_text, in that order.
        error.assertError(BalanceException("470", "Лицевой счёт не найден"))
    }
}
