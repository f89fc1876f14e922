package ru.valledex.lkkomu.vld

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_vld.R
import stubs.server.BackendServer

/** The services tab (jobs 35–41), from the launcher through the bottom navigation, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val server = BackendServer()

    @Before
    fun startServer() {
        System.setProperty("backend.url", server.start())
    }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun servicesTabShowsCatalogAndOrderedPages() {
        val screen = servicesTab()
        assertNotNull(text(screen, "Каталог"))
        assertNotNull(text(screen, "Заказанные"))
        // CrmGetVer answers 1: the v1 catalog, without the promocode button of CRM 2.0.
        assertFalse(screen.findViewById<View>(R.id.btnAddPromocode).isShown)
    }

    @Test
    fun catalogListsTheAccountsServicesAndFiltersByGroup() {
        val screen = servicesTab()
        pick(screen, spinnerShowing(screen, "ЛС № 250100123456"), "ЛС № 250100654321")
        assertNotNull(text(screen, "Замена электросчётчика"))
        assertNotNull(text(screen, "Монтаж розетки"))
        pick(screen, spinnerShowing(screen, "Все", after = "Группа услуг"), "Электромонтажные работы")
        assertNull(text(screen, "Замена электросчётчика"))
        assertNotNull(text(screen, "Монтаж розетки"))
    }

    @Test
    fun orderNeedsTheRequiredFieldsThenIsRegisteredAndListed() {
        val screen = servicesTab()
        pick(screen, spinnerShowing(screen, "ЛС № 250100123456"), "ЛС № 250100654321")
        orderButtonOf(screen, "Монтаж розетки").performClick()
        Screens.follow(screen)
        assertEquals("Монтаж розетки", screen.findViewById<TextView>(R.id.order_service_title).text.toString())
        // The form is filled from GetPaidServiceParams; an emptied first name is refused by the form itself.
        assertEquals("Анна", screen.findViewById<TextView>(R.id.order_service_first_name).text.toString())
        Screens.tap(screen, "order_service_first_name=")
        val dialog = ShadowDialog.getLatestDialog()
        Screens.tap(screen, "order_service_submit")
        assertEquals("Обязательное поле", screen.findViewById<TextInputLayout>(R.id.order_service_first_name_layout).error)
        assertSame(dialog, ShadowDialog.getLatestDialog())

        Screens.tap(screen, "order_service_first_name=Анна")
        Screens.tap(screen, "order_service_submit")
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("Заявка №7002 на услугу «Монтаж розетки» зарегистрирована", message)
        // An online payment opens the billing stand-in's page; back from it, the order is listed, unpaid.
        Screens.tap(screen, "Перейти к оплате")
        assertTrue(Screens.fragments(screen).contains("app.catalog.payment.PaymentWebFragment"))
        screen.onBackPressed()
        Screens.follow(screen)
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

    private fun servicesTab(): Activity =
        Screens.tap(Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD)), "nav_main_services")

    private fun text(screen: Activity, text: String): View? =
        Screens.find(screen.window.decorView) { it.isShown && it is TextView && it.text.toString() == text }

    /** The shown spinner whose selected row reads so (the first after the label `after`, if given). */
    private fun spinnerShowing(screen: Activity, selected: String, after: String? = null): Spinner {
        var seen = after == null
        return Screens.find(screen.window.decorView) {
            if (!seen && it is TextView && it.text.toString() == after && it.isShown) seen = true
            seen && it is Spinner && it.isShown && it.selectedItem?.toString()?.contains(selected) == true
        } as Spinner
    }

    /** Touches the spinner and picks the row that contains the text, as a user does. */
    private fun pick(screen: Activity, spinner: Spinner, row: String) {
        val now = SystemClock.uptimeMillis()
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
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
