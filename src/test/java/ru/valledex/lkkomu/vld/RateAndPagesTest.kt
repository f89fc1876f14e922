package ru.valledex.lkkomu.vld

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.accounts.overview.AccountsFragment
import app.link.LinkFragment
import org.junit.After
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment
import stubs.server.BackendServer

/** Rating the app (job 63) and the in-app web pages (job 64), from the launcher, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class RateAndPagesTest {
    private val server = BackendServer()

    @Before
    fun startServer() {
        System.setProperty("backend.url", server.start())
        Screens.phoneApps()
        Screens.outside.clear()
    }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun runPastTheRateCountsShowsTheRatingDialogAndATopRatingOpensTheStore() {
        Screens.prefs(PAST_RATE_COUNTS)
        val main = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        assertTrue(rankDialog(main) != null)
        Screens.tap(main, "ranking_send")
        val store = Screens.outside.last()
        assertEquals("market://details?id=" + main.packageName, store.dataString)
        assertTrue(rankDialog(main) == null)
    }

    @Test
    fun ratingOfThreeOrLessWritesToSupport() {
        Screens.prefs(PAST_RATE_COUNTS)
        val main = Screens.tap(Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD)), "ranking_bar=3")
        Screens.tap(main, "ranking_send")
        val mail = Screens.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!, mail.dataString!!.startsWith("mailto:support@cabinet.example?subject="))
    }

    @Test
    fun paymentPageLoadsInTheAppRaisesItsEventAndBackLeavesIt() {
        val page = paymentPage()
        val web = Screens.find(page.window.decorView) { it is WebView && it.isShown } as WebView
        val body = OkHttpClient().newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute().body!!.string()
        assertTrue(body, body.contains("Сумма: 500.00 ₽"))
        assertTrue(ShadowLog.getLogsForTag("AppEvent").any { it.msg.startsWith("PaymentLsVld") })
        val accounts = Screens.tap(page, "back")
        assertTrue(Screens.fragments(accounts).contains(AccountsFragment::class.java.name))
        assertFalse(Screens.fragments(accounts).contains(LinkFragment::class.java.name))
    }

    @Test
    fun backFromThe21stPaymentPageAsksForARatingFirst() {
        Screens.prefs(PAST_RATE_COUNTS.replace("total_interaction_count=21", "total_interaction_count=20"))
        val page = Screens.tap(paymentPage(), "back")
        assertTrue(Screens.fragments(page).contains(LinkFragment::class.java.name))
        assertTrue(rankDialog(page) != null)
        Screens.tap(page, "button_close")
        assertTrue(Screens.fragments(Screens.tap(page, "back")).contains(AccountsFragment::class.java.name))
    }

    @Test
    fun accountGiftButtonHandsItsLinkToTheBrowser() {
        val main = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        Screens.tap(main, "Бонусы за оплату без долгов")
        assertEquals(Intent.ACTION_VIEW, Screens.outside.last().action)
        assertEquals("https://cabinet.example/bonus", Screens.outside.last().dataString)
    }

    /** Logs in and pays 500 from the first account's balance details: the stand-in payment page opens in the app. */
    private fun paymentPage(): Activity {
        var a = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        listOf("Отмена", "25010-012-3456", "balanceDetailsButton", "balanceDetailsButton", "payment_value_edit_text=",
            "payment_value_edit_text=500", "payment_switch_agreement", "payment_button_pay").forEach { a = Screens.tap(a, it) }
        return a
    }

    /** The rating dialog shown over the activity or over one of its fragments. */
    private fun rankDialog(a: Activity): RankDialogFragment? {
        fun of(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + of(it.childFragmentManager) }
        return of((a as FragmentActivity).supportFragmentManager).filterIsInstance<RankDialogFragment>()
            .firstOrNull { it.dialog?.isShowing == true }
    }

    companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
        /** The rate prompter's saved state after ten starts, 21 payment pages and the 72 hours GetSysSettings asks for. */
        const val PAST_RATE_COUNTS = "rankings:launch_count=10;total_interaction_count=21;ranking_period=1L;APP_RATE_MIN_TIME=72;APP_RATE_MIN_START=10"
    }
}
