/*
 * Drives the services tab end to end under Robolectric: each test logs in through the launcher,
 * opens the tab from the bottom navigation and checks what is shown on screen. A new BackendServer
 * per test, held by the Backend rule, holds the data the tab shows; tests that need CRM 2.0 change
 * its services object before launching, and order tests read that object back to check what the
 * app sent. Screens helpers move between activities, while the private helpers here find shown
 * text, pick spinner rows and reach a row's order button. Views are matched by exact shown text,
 * so a changed label or price format fails the matching assertion.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.app.DownloadManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_vld.R
import stubs.server.BackendServer
import java.net.URL

/** The services tab, from the launcher through the bottom navigation, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * Created with each test instance, so every test starts from its own data; services() and the
     * crm_ver switch both write into this object.
     */
    private val server = BackendServer()

    /**
     * The rule receives this same instance, the one whose data the tests edit before launching and
     * read afterwards.
     */
    @get:Rule
    val backend = Backend(server)

    @Test
    fun servicesTabShowsCatalogAndOrderedPages() {
        val screen = servicesTab()
        // text() only matches shown views, so both page titles must be visible together.
        assertNotNull(text(screen, "Каталог"))
        assertNotNull(text(screen, "Заказанные"))
        // CrmGetVer answers 1: the v1 catalog, without the promocode button of CRM 2.0.
        assertFalse(screen.findViewById<View>(R.id.btnAddPromocode).isShown)
    }

    @Test
    fun catalogListsTheAccountsServicesAndFiltersByGroup() {
        val screen = servicesTab()
        // The tab opens on the first account; picking the second shows its services, and pick
        // waits for the list to reload before the checks.
        pick(screen, spinnerShowing(screen, "ЛС № 250100123456"), "ЛС № 250100654321")
        assertNotNull(text(screen, "Замена электросчётчика"))
        assertNotNull(text(screen, "Монтаж розетки"))
        // The group spinner is the first shown one after the label Группа услуг whose selection
        // still reads Все; choosing a group hides the meter replacement and keeps the socket
        // installation.
        pick(screen, spinnerShowing(screen, "Все", after = "Группа услуг"), "Электромонтажные работы")
        assertNull(text(screen, "Замена электросчётчика"))
        assertNotNull(text(screen, "Монтаж розетки"))
    }

    @Test
    fun orderNeedsTheRequiredFieldsThenIsRegisteredAndListed() {
        val screen = servicesTab()
        pick(screen, spinnerShowing(screen, "ЛС № 250100123456"), "ЛС № 250100654321")
        // In the v1 list the order button sits under the title's direct parent, the row, which
        // orderButtonOf searches.
        orderButtonOf(screen, "Монтаж розетки").performClick()
        Screens.follow(screen)
        assertEquals("Монтаж розетки", screen.findViewById<TextView>(R.id.order_service_title).text.toString())
        // The form is filled from GetPaidServiceParams; an emptied first name is refused by the form itself.
        assertEquals("Анна", screen.findViewById<TextView>(R.id.order_service_first_name).text.toString())
        // Tap strings name a view and, after =, the text it gets; here the first name is emptied.
        Screens.tap(screen, "order_service_first_name=")
        // The dialog seen before submitting is kept so the next check can prove the refused submit
        // opened no new one.
        val dialog = ShadowDialog.getLatestDialog()
        Screens.tap(screen, "order_service_submit")
        assertEquals("Обязательное поле", screen.findViewById<TextInputLayout>(R.id.order_service_first_name_layout).error)
        assertSame(dialog, ShadowDialog.getLatestDialog())

        // With the name back, the submit goes through and the server numbers the order 7002.
        Screens.tap(screen, "order_service_first_name=Анна")
        Screens.tap(screen, "order_service_submit")
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("Заявка №7002 на услугу «Монтаж розетки» зарегистрирована", message)
        // An online payment opens the billing stand-in's page; back from it, the order is listed, unpaid.
        Screens.tap(screen, "Перейти к оплате")
        // Fragment class names are compared as strings, so moving or renaming the fragment breaks
        // this check.
        assertTrue(Screens.fragments(screen).contains("app.catalog.payment.PaymentWebFragment"))
        screen.onBackPressed()
        Screens.follow(screen)
        // After returning, the spinner shows the first account again, so the second is picked once
        // more before its list is read.
        pick(screen, spinnerShowing(screen, "ЛС № 250100123456"), "ЛС № 250100654321")
        assertNotNull(text(screen, "Монтаж розетки"))
        assertNotNull(text(screen, "Зарегистрирована"))
    }

    @Test
    fun orderedPageListsTheEarlierOrder() {
        val screen = servicesTab()
        assertNotNull(text(screen, "Поверка счётчика"))
        assertNotNull(text(screen, "Выполнена"))
    }

    @Test
    fun crm20CatalogShowsTheCategoryPickedWithItsPromo() {
        val screen = servicesTab(crm20 = true)
        // CRM 2.0 shows categories in a spinner that starts at Приборы учёта, and the services
        // list opens only after Показать услуги.
        pick(screen, spinnerShowing(screen, "Приборы учёта"), "Электромонтажные работы")
        Screens.tap(screen, "Показать услуги")
        assertTrue(Screens.fragments(screen).contains("app.catalog.filter.services.FilterServicesFragment"))
        assertNotNull(text(screen, "Монтаж розетки"))
        assertNull(text(screen, "Поверка счётчика"))
        // The category's promo: its banner above the list, and 10 % off the row's 600 ₽.
        assertTrue(screen.findViewById<View>(R.id.filter_services_promos).isShown)
        // Worked number: 600 ₽ less 10 % is 600 × 0.9 = 540, written with a comma decimal and the
        // ruble sign.
        assertNotNull(text(screen, "540,00 ₽"))
    }

    @Test
    fun crm20OrderNeedsItsRequiredAttributeThenShowsTheRegisteredRequest() {
        val screen = servicesTab(crm20 = true)
        Screens.tap(screen, "Показать услуги")
        val title = text(screen, "Поверка счётчика") ?: throw AssertionError("no service")
        (title.parent.parent as View).findViewById<View>(R.id.itemServiceOrder).performClick()
        Screens.follow(screen)
        assertTrue(Screens.fragments(screen).contains("app.catalog.order.service.OrderService20Fragment"))
        Screens.tap(screen, "order_service20_submit")
        assertEquals("Поле не должно быть пустым", screen.findViewById<TextInputLayout>(R.id.textAttributeLayout).error)
        // Still only the request that existed before the test: the refused submit sent nothing.
        assertEquals(1, services().getAsJsonArray("requests").size())

        Screens.tap(screen, "textAttribute=после 18:00")
        Screens.tap(screen, "order_service20_submit")
        assertTrue(Screens.fragments(screen).contains("app.catalog.order.service.OrderedServiceFragment"))
        assertNotNull(text(screen, "Заявка № З-8002"))
        assertNotNull(text(screen, "Финансовый статус: Не оплачен"))
        assertNotNull(text(screen, "900,00 ₽"))
        // Index 1 is the new request after the earlier one; the text typed into textAttribute
        // arrives as NM_VISIT_TIME inside service_info.
        assertEquals("после 18:00", services().getAsJsonArray("requests")[1].asJsonObject
            .getAsJsonObject("service_info")["NM_VISIT_TIME"].asString)
    }

    @Test
    fun crm20OrderedPageListsTheEarlierRequestByDayAndDownloadsItsBill() {
        val screen = Screens.tap(servicesTab(crm20 = true), "Заказанные")
        // Ordered requests are grouped by day, and tapping the day's header reveals the request
        // under it.
        Screens.tap(screen, "25.11.2026")
        assertNotNull(text(screen, "Заявка № З-8001"))
        assertNotNull(text(screen, "Финансовый статус: Оплачен"))
        // Д-8001 has no pay link, so its page offers no payment.
        assertNull(Screens.find(screen.window.decorView) { it.isShown && it.id == R.id.jalbeTiaButtonPay })
        // The bill goes to the system's download manager once storage access is granted.
        Screens.tap(Screens.tap(screen, "Счёт"), "permission=grant")
        val downloads = shadowOf(screen.getSystemService(DownloadManager::class.java))
        // Scans ids 0 through requestCount inclusive and takes the first that has a request,
        // whichever id the first enqueue got; it throws if nothing was enqueued.
        val bill = shadowOf((0L..downloads.requestCount).firstNotNullOf { downloads.getRequest(it) })
        assertEquals("Bill_80010.pdf", bill.title)
        // Reading the request's URI with java.net.URL proves it leads to the bill's real content,
        // not just a file name.
        assertTrue(URL(bill.uri.toString()).readText().contains("Счёт по договору № Д-8001"))
    }

    @Test
    fun crm20PromoBannerOpensThePromoAndItsServices() {
        val screen = servicesTab(crm20 = true)
        Screens.tap(screen, "Показать услуги")
        Screens.tap(screen, "imgPromo")
        assertNotNull(text(screen, "Новый счётчик"))
        Screens.tap(screen, "continue_button")
        assertTrue(Screens.fragments(screen).contains("app.catalog.promoservice.ServiceCatalogPromo20Fragment"))
        assertNotNull(text(screen, "Замена электросчётчика"))
        assertNull(text(screen, "Поверка счётчика"))
        // Only the promo's services are listed: the meter replacement at its 2 000 ₽, not the
        // verification.
        assertNotNull(text(screen, "2 000,00 ₽"))
    }

    @Test
    fun promocodeIsRefusedEmptyOrUnknownAndAKnownOneDiscountsItsServicesAndTheOrder() {
        // The promocode button exists only in CRM 2.0, which servicesTab(crm20 = true) switches
        // on.
        val screen = Screens.tap(servicesTab(crm20 = true), "btnAddPromocode")
        // An empty field gets its own message, distinct from the one for an unknown code below.
        Screens.tap(screen, "actionBtn")
        assertEquals("Введите промокод", (screen.findViewById<TextView>(R.id.errorTv)).text.toString())
        Screens.tap(screen, "inputEt=ZIMA2026")
        Screens.tap(screen, "actionBtn")
        assertEquals("Промокод не найден", (screen.findViewById<TextView>(R.id.errorTv)).text.toString())

        Screens.tap(screen, "inputEt=")
        Screens.tap(screen, "inputEt=poverka300")
        Screens.tap(screen, "actionBtn")
        assertTrue(Screens.fragments(screen).contains("app.catalog.promoservice.ServiceCatalogPromo20Fragment"))
        assertNotNull(text(screen, "2 200,00 ₽"))
        // The verification row is second in rvServices20; scrolling to it makes it bound and shown
        // so text() can find it.
        screen.findViewById<RecyclerView>(R.id.rvServices20).scrollToPosition(1)
        Screens.follow(screen)
        val title = text(screen, "Поверка счётчика") ?: throw AssertionError("no service")
        // Worked number: the verification costs 900 ₽ in the CRM 2.0 order test, and the code's
        // 300 ₽ off gives 600 ₽, searched only inside the title's row.
        assertNotNull(Screens.find(title.parent as View) { it is TextView && it.text.toString() == "600,00 ₽" })
        // Ordered with the code: the pre-calculation and the request take 300 ₽ off.
        (title.parent.parent as View).findViewById<View>(R.id.itemServiceOrder).performClick()
        Screens.follow(screen)
        assertEquals("Промокод применён", (screen.findViewById<TextView>(R.id.errorTv)).text.toString())
        Screens.tap(screen, "textAttribute=утром")
        Screens.tap(screen, "order_service20_submit")
        assertNotNull(text(screen, "Заявка № З-8002"))
        assertNotNull(text(screen, "600,00 ₽"))
    }

    /**
     * Returns the live object inside server.data, so properties added through it change what the
     * server holds.
     */
    private fun services() = server.data.getAsJsonObject("services")

    /** Logs in and opens the services tab; [crm20] switches the replacement's CrmGetVer to CRM 2.0 first. */
    private fun servicesTab(crm20: Boolean = false): Activity {
        // Set before Screens.launch, so the version is already in place when the app first asks
        // for it.
        if (crm20) services().addProperty("crm_ver", 2)
        return Screens.tap(Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD)), "nav_main_services")
    }

    /**
     * Exact whole-text match among shown views only; null when absent, which the tests use with
     * assertNull for hidden rows.
     */
    private fun text(screen: Activity, text: String): View? =
        Screens.find(screen.window.decorView) { it.isShown && it is TextView && it.text.toString() == text }

    /** The shown spinner whose selected row reads so (the first after the label `after`, if given). */
    private fun spinnerShowing(screen: Activity, selected: String, after: String? = null): Spinner {
        // With no label the search counts from the start; otherwise it counts only after meeting
        // the label, which relies on the search visiting the label before its spinner.
        var seen = after == null
        return Screens.find(screen.window.decorView) {
            if (!seen && it is TextView && it.text.toString() == after && it.isShown) seen = true
            // contains lets a short text such as an account number match a longer row label; a
            // null selectedItem turns into no match.
            seen && it is Spinner && it.isShown && it.selectedItem?.toString()?.contains(selected) == true
        } as Spinner
    }

    /** Touches the spinner and picks the row that contains the text, as a user does. */
    private fun pick(screen: Activity, spinner: Spinner, row: String) {
        // Down time and event time are the same uptime: a fresh press at the spinner's top-left
        // corner.
        val now = SystemClock.uptimeMillis()
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Selects the first position whose item text contains the row; first throws
        // NoSuchElementException when none does, failing the test.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString().contains(row) })
        Screens.follow(screen)
    }

    private fun orderButtonOf(screen: Activity, service: String): View {
        val title = text(screen, service) ?: throw AssertionError("no service $service")
        return (title.parent as View).findViewById(R.id.itemServiceOrder)
    }

    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
    }
}
