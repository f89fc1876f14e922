package ru.valledex.lkkomu.vld

import android.app.Activity
import android.widget.TextView
import ru.valledex.lkcomu_vld.R
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.accounts.overview.AccountsFragment
import app.link.LinkFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment
import stubs.server.BackendServer

/** Rating the app and the in-app web pages, from the launcher, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class RateAndPagesTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Before
    fun installPhoneApps() {
        Screens.phoneApps()
        Screens.outside.clear()
    }

    @Test
    fun paymentPageLoadsInTheAppRaisesItsEventAndBackLeavesIt() {
        val page = paymentPage()
        val web = Screens.find(page.window.decorView) { it is WebView && it.isShown } as WebView
        val body = OkHttpClient().newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute().body!!.string()
        assertTrue(body, body.contains("Сумма: 500.00 ₽"))
        val bar = (web.parent as View).findViewById<View>(R.id.progressBar)
        shadowOf(web).webViewClient.onPageStarted(web, web.url, null)
        assertTrue(bar.isShown)
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        assertFalse(bar.isShown)
        assertTrue(ShadowLog.getLogsForTag("AppEvent").any { it.msg.startsWith("PaymentLsVld") })
        val accounts = Screens.tap(page, "back")
        assertTrue(Screens.fragments(accounts).contains(AccountsFragment::class.java.name))
        assertFalse(Screens.fragments(accounts).contains(LinkFragment::class.java.name))
    }

    @Test
    fun backFromThe21stPaymentPageAsksForARatingAndFourStarsOpenTheStore() {
        // data.json's settings ask for no particular start and no hours; more than 20 payment pages are needed.
        var a = paymentPage()
        repeat(20) {
            a = pay(Screens.tap(a, "back", QUICK), QUICK)
        }
        a = Screens.tap(a, "back")
        assertTrue(Screens.fragments(a).contains(LinkFragment::class.java.name))
        assertTrue(rankDialog(a) != null)
        Screens.tap(Screens.tap(a, "ranking_bar=4"), "ranking_send")
        assertEquals("market://details?id=" + a.packageName, Screens.outside.last().dataString)
        assertTrue(rankDialog(a) == null)
        assertTrue(Screens.fragments(Screens.tap(a, "back")).contains(AccountsFragment::class.java.name))
    }

    @Test
    fun accountGiftButtonHandsItsLinkToTheBrowser() {
        val main = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        Screens.tap(main, "Бонусы за оплату без долгов")
        assertEquals(Intent.ACTION_VIEW, Screens.outside.last().action)
        assertEquals("https://cabinet.example/bonus", Screens.outside.last().dataString)
    }

    /** Logs in and pays 500 from the first account's balance details: the stand-in payment page opens in the app. */
    private fun paymentPage(): Activity = pay(Screens.tap(Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD)), "Отмена"))

    /** From the accounts screen, PAYMENT's steps; returns once the payment page is shown (a loaded machine may open it later). */
    private fun pay(from: Activity, quietMillis: Long = 1500): Activity {
        var a = from
        PAYMENT.forEach {
            // The pay button sends only with the e-mail the form loads (a loaded machine may not have it yet).
            if (it == "payment_button_pay") a = Screens.until(a) { f -> f.findViewById<TextView>(R.id.paymentEmailInput)?.text?.isNotEmpty() == true }
            a = Screens.tap(a, it, quietMillis)
        }
        return Screens.until(a) { Screens.fragments(it).contains(LinkFragment::class.java.name) }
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
        /** From an account page: its balance details, the payment form, 500 typed, the terms agreed, pay. */
        val PAYMENT = listOf("balanceDetailsButton", "balanceDetailsButton", "payment_value_edit_text=",
            "payment_value_edit_text=500", "payment_switch_agreement", "payment_button_pay")
        const val QUICK = 300L
    }
}
