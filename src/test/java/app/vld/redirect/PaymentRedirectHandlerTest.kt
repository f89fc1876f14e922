/*
 * Checks how PaymentRedirectHandler turns a return link from the payment page into a server call.
 * A fake VldPaymentRedirectService records each call with its session label and arguments, then
 * replies with the current answer field, so a test can change the reply before calling. A
 * successful reply yields nm_result, a refused one an error, and a missing link an ApiException.
 */
package app.vld.redirect

import android.app.Application
import app.di.Labeled
import com.google.gson.Gson
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkcomu.model.pojo.`in`.payment.SimplePaymentRedirectResponse
import ru.valledex.lkkomu.vld.data.api.service.VldPaymentRedirectService

/** The return link from the payment page: which call it makes, with what, and how the answer comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentRedirectHandlerTest {
    private val calls = mutableListOf<String>()
    /**
     * The reply shared by both service methods, which a test replaces before it calls the handler.
     */
    private var answer: BaseResponse<List<SimplePaymentRedirectResponse>> =
        BaseResponse(true, listOf(Gson().fromJson("""{"nm_result": "Платёж принят"}""", SimplePaymentRedirectResponse::class.java)), null, null)

    private val handler = PaymentRedirectHandler(object : VldPaymentRedirectService {
        override fun vldBackUrl(session: String, idPayment: String) = reply("back $session $idPayment")
        override fun getSetEprPayStatus(session: String, action: String, params: HashMap<String, String>) =
            reply("epr $session $action $params")
    }, object : Labeled {
        // The session label S1 appears in every recorded call.
        override fun label() = "S1"
    })

    /**
     * Records the call and replies with the answer current at that moment.
     */
    private fun reply(call: String): Single<BaseResponse<List<SimplePaymentRedirectResponse>>> {
        calls += call
        return Single.just(answer)
    }

    @Test
    fun vldLinkAsksForThePaymentItNames() {
        // A vld_back_url link calls vldBackUrl with its id_payment, and the redirect parameter is
        // not passed on.
        val result = handler.getPaymentRedirectUrl(PaymentRedirect("vldapp://vld_back_url?id_payment=42&redirect=1", null)).blockingGet()
        assertEquals(listOf("back S1 42"), calls)
        assertEquals("Платёж принят", result)
    }

    @Test
    fun eprLinkSendsItsActionAndPaymentGroup() {
        // A back_url_epr link sends act as the action, and the params map holds only
        // id_payment_group.
        handler.getPaymentRedirectUrl(PaymentRedirect("vldapp://back_url_epr?id_payment_group=7&act=success&redirect=1", null)).blockingGet()
        assertEquals(listOf("epr S1 success {id_payment_group=7}"), calls)
    }

    @Test
    fun refusedStatusAndMissingLinkBecomeErrors() {
        answer = BaseResponse(false, null, 402, "Платёж не оплачен")
        // test() collects the error instead of throwing it, so both outcomes can be read.
        val refused = handler.getPaymentRedirectUrl(PaymentRedirect("vldapp://vld_back_url?id_payment=42", null)).test().errors()
        val missing = handler.getPaymentRedirectUrl(PaymentRedirect(null, null)).test().errors()
        // The refused reply's code and text are joined as code, colon, text. A null link gives
        // code 100.
        assertEquals("402: Платёж не оплачен", refused.single().message)
        assertEquals("100", (missing.single() as ApiException).errorCode)
    }
}
