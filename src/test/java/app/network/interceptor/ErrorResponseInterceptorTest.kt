/*
 * Drives ErrorResponseInterceptor through a real OkHttp client against a MockWebServer and records
 * how each JSON answer is handled. The err_code values 302 and 403 throw ApiException, while 201
 * passes the body on. Result codes in the data rows either pass or throw BusinessException. Side
 * effects are read from the broadcasts that Robolectric records on the test application.
 */
package app.network.interceptor

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.BusinessException

/** The answer codes ErrorResponseInterceptor reads: which pass, which throw, which broadcast finish or update. */
@RunWith(RobolectricTestRunner::class)
class ErrorResponseInterceptorTest {
    private val server = MockWebServer()
    /**
     * The interceptor is added as an application interceptor, so every call() passes through it
     * before the test sees the body.
     */
    private val client = OkHttpClient.Builder().addInterceptor(ErrorResponseInterceptor()).build()

    @After
    fun stop() {
        // Stops any Koin context so that the next test starts without one, then shuts down the
        // mock server.
        stopKoin()
        server.shutdown()
    }

    /**
     * Queues one JSON answer and makes one call for it. The body is read in full and the response
     * is closed by use, so an exception thrown by the interceptor surfaces from this call.
     */
    private fun call(body: String): String {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(body))
        return client.newCall(Request.Builder().url(server.url("/gate")).build()).execute().use { it.body!!.string() }
    }

    /**
     * Returns the actions of every broadcast sent so far in this test, oldest first.
     */
    private fun broadcasts() = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.map { it.action }

    @Test
    fun errorCodesThrowAndBroadcastUpdateOrFinish() {
        try {
            call("""{"success":false,"err_code":302,"err_text":"Обновите приложение"}""")
            fail()
        } catch (e: ApiException) {
            assertEquals("302", e.errorCode)
        }
        // Code 302 sends exactly one broadcast, and that broadcast carries the server's text and a
        // need-update flag of true.
        val update = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.single()
        assertEquals("update_and_redirect_auth_activity", update.action)
        assertEquals("Обновите приложение", update.getStringExtra("UPDATE_MESSAGE_EXTRA"))
        assertTrue(update.getBooleanExtra("NEED_UPDATE_EXTRA", false))

        // 201 ends the task and hands the answer on instead of throwing.
        assertTrue(call("""{"success":false,"err_code":201,"err_text":"Сессия завершена"}""").contains("Сессия завершена"))
        // The 201 answer adds the finish broadcast after the update one.
        assertEquals("action_finis_activity", broadcasts().last())

        try {
            call("""{"success":false,"err_code":403,"err_text":"Неверный пароль"}""")
            fail()
        } catch (e: ApiException) {
            assertEquals("Неверный пароль", e.errorText)
        }
        // Code 403 only throws, so the list still holds just the two broadcasts from 302 and 201.
        assertEquals(2, broadcasts().size)
    }

    @Test
    fun codesSentAsStringsAreReadAsNumbers() {
        // An err_code sent as a JSON string is handled the same way as the number 302.
        try {
            call("""{"success":false,"err_code":"302","err_text":"Обновите приложение"}""")
            fail()
        } catch (e: ApiException) {
            assertEquals("302", e.errorCode)
        }
        assertEquals("update_and_redirect_auth_activity", broadcasts().single())
        try {
            // A kd_result in a successful answer is also read from a string, and 7 is refused with
            // its code kept as text.
            call("""{"success":true,"data":[{"kd_result":"7","nm_result":"Отказ"}]}""")
            fail()
        } catch (e: BusinessException) {
            assertEquals("7", e.errorCode)
        }
    }

    @Test
    fun resultCodesOutsideTheAcceptedOnesAreBusinessErrors() {
        // Each accepted code returns without throwing. The body is not checked here.
        for (accepted in listOf(0, 1, 2, 5, 233, 221, 1000)) {
            call("""{"success":true,"data":[{"kd_result":$accepted}]}""")
        }
        // 192 (fill in the profile) passes with its empty rows removed.
        assertEquals("""{"success":true,"data":[{"kd_result":192}]}""", call("""{"success":true,"data":[{"kd_result":192},{}]}"""))
        // Codes just outside the accepted set and codes far from it all throw, with nm_result as
        // the message and the code as text.
        for (refused in listOf(7, 999, 9999)) {
            try {
                call("""{"success":true,"data":[{"kd_result":$refused,"nm_result":"Отказ"}]}""")
                fail()
            } catch (e: BusinessException) {
                assertEquals(refused.toString(), e.errorCode)
                assertEquals("Отказ", e.message)
            }
        }
        // Result-code errors send no broadcast, unlike the err_code handling.
        assertFalse(broadcasts().isNotEmpty())
    }
}
