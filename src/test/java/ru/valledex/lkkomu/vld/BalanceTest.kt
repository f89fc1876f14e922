/*
 * Robolectric tests log in, tap an account by its listed number, press that page's balance details
 * button and then check the texts, chart data and history row counts. balanceDetails fixes the
 * selected period in BalancePeriodSource before logging in, so the screens open on months the
 * server has seeded. The payment tests read the URL the WebView loaded, fetch that page with
 * OkHttp and open its return link the way Android would. shows() also searches the latest dialog
 * that is still showing, and treats no-break spaces as plain spaces.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.account.overview.AccountPageFragment
import app.accounts.overview.AccountsFragment
import app.balance.period.BalancePeriodSource
import com.github.mikephil.charting.charts.BarChart
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_vld.R
import stubs.server.BackendServer

/** Balance, charges, payments and reports, from the launcher through the app's navigation. */
@RunWith(RobolectricTestRunner::class)
class BalanceTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Test
    fun detailsShowTheBalanceOfChargesLessPayments() {
        val screen = balanceDetails(ACCOUNT_VLD)
        assertTrue(shows(screen, "Детализация баланса"))
        // Written with a plain space; shows() replaces U+00A0 and U+202F, so a grouped number as
        // the app renders it still matches.
        assertTrue(shows(screen, "1 523,40"))
        assertTrue(shows(screen, "11482 кВт·ч"))
    }

    @Test
    fun chartAndHistoriesHoldTheSeededMonths() {
        var screen = Screens.tap(balanceDetails(ACCOUNT_VLD), "Статистика")
        val chart = Screens.find(screen.window.decorView) { it is BarChart && it.isShown } as BarChart
        // More than one entry means several months are drawn.
        assertTrue(chart.data.dataSets.first().entryCount > 1)
        screen = Screens.tap(screen, "Квитанции")
        assertTrue(rows(screen) > 1)
        assertTrue(shows(screen, "1 523,40"))
        screen.onBackPressed()
        // Back from the receipts, then the screen is followed and the payments tab is opened.
        screen = Screens.tap(Screens.follow(screen), "Платежи")
        assertTrue(rows(screen) > 1)
    }

    @Test
    fun accountWithoutChargesShowsTheEmptyHistory() {
        val screen = Screens.tap(Screens.tap(balanceDetails(ACCOUNT_EMPTY), "Статистика"), "Квитанции")
        assertEquals(0, rows(screen))
        // With no rows, the empty-history subtitle must be visible.
        assertTrue(Screens.find(screen.window.decorView) { it.isShown && it.id == R.id.scrollDetailSubtitleText } != null)
    }

    @Test
    fun paymentPageNamesTheAmountTyped() {
        val body = paymentPage()
        // The amount appears with two decimals, 500 as "500.00".
        assertTrue(body, body.contains("Сумма: 500.00 ₽"))
    }

    @Test
    fun returnLinkOfThePaymentPageShowsThePaymentUnpaid() {
        val body = paymentPage()
        // The page's back link, opened as Android delivers it from a browser (the manifest's filter on the splash screen).
        val link = Regex("href=\"(vldapp:[^\"]+)\"").find(body)!!.groupValues[1].replace("&amp;", "&")
        // The payment id from the link is part of the expected message below.
        val id = Uri.parse(link).getQueryParameter("id_payment")
        val screen = Links.open(link)
        assertTrue(shows(Screens.follow(screen), "Платёж № $id на сумму 500.00 ₽ не оплачен"))
    }

    @Test
    fun reportIsSavedForTheChosenPeriod() {
        var screen = Screens.tap(balanceDetails(ACCOUNT_REPORTS), "Справки")
        screen = Screens.tap(Screens.tap(screen, "Сведения об оплатах"), "Сформировать")
        // The saved file name carries the account's digits, "250100654321" for "25010-065-4321".
        assertTrue(shows(screen, "spravka_250100654321.txt"))
    }

    /** Logs in, opens the account (by its number as the list shows it) and its balance details. */
    private fun balanceDetails(account: String): Activity {
        // The chart and histories start from the month picked last; the seeded months end in November 2026.
        KoinJavaComponent.get<BalancePeriodSource>(BalancePeriodSource::class.java).saveSelectedDate("2026-11-01")
        // Tapping the listed number scrolls the pager to that account.
        val main = Screens.tap(Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD)), account)
        // The account pages sit side by side; the one scrolled to is the account tapped.
        val accounts = (main as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<AccountsFragment>().single()
        val pager = accounts.requireView().findViewById<ViewPager>(R.id.accounts_view_pager)
        // single() throws unless exactly one page has its left edge at the pager's scrollX.
        accounts.childFragmentManager.fragments.filterIsInstance<AccountPageFragment>()
            .single { it.view?.let { v -> v.left == pager.scrollX } == true }
            .requireView().findViewById<View>(R.id.balanceDetailsButton).performClick()
        // Follows into the balance details screen the button opened.
        return Screens.follow(main)
    }

    /** Pays 500 from the account's balance details; returns the payment page the app opened. */
    private fun paymentPage(): String {
        // On the details screen this id is tapped again to reach the payment form used below.
        var screen = Screens.tap(balanceDetails(ACCOUNT_VLD), "balanceDetailsButton")
        // The amount field is emptied first, then 500 is typed.
        screen = Screens.tap(Screens.tap(screen, "payment_value_edit_text="), "payment_value_edit_text=500")
        // The agreement switch is set before the pay button is pressed.
        screen = Screens.tap(Screens.tap(screen, "payment_switch_agreement"), "payment_button_pay")
        // The URL comes from the WebView's shadow, and the page is fetched with a fresh
        // OkHttpClient.
        val page = (Screens.find(screen.window.decorView) { it is WebView } as WebView).let { shadowOf(it).lastLoadedUrl }
        return OkHttpClient().newCall(Request.Builder().url(page).build()).execute().body!!.string()
    }

    /**
     * Counts the adapter items of the shown history list; the cast throws if no such list is
     * shown.
     */
    private fun rows(screen: Activity) =
        (Screens.find(screen.window.decorView) { it.id == R.id.scrollDetailItemList && it.isShown } as RecyclerView).adapter!!.itemCount

    /** Whether the screen, or the dialog open over it, shows the text. */
    private fun shows(screen: Activity, text: String) =
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, screen.window.decorView).any { root ->
            Screens.find(root) { it.isShown && it is TextView && it.text.toString().replace('\u00A0', ' ').replace('\u202F', ' ').contains(text) } != null
        }

    /**
     * Account numbers as the list shows them, each seeded for a different case: charges and
     * payments, reports, and no charges at all.
     */
    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
        const val ACCOUNT_VLD = "25010-012-3456"
        const val ACCOUNT_REPORTS = "25010-065-4321"
        const val ACCOUNT_EMPTY = "25010-077-7888"
    }
}
