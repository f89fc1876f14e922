/*
 * Tests meter readings from the launcher: each test logs in, opens an account's readings screen
 * with transmission, types values, and checks texts with shows in the latest dialog or on the
 * screen. TWO_ZONES and ONE_ZONE pick accounts whose forms differ: t1_counter_value_field and
 * t2_counter_value_field for one, a single t1_value for the other. Every step goes through
 * Screens.tap, which retries until its view shows and then lets the app settle.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.graphics.Rect
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_vld.R
import stubs.server.BackendServer

/** Meter readings, from the launcher through an account's page, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ReadingsTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Test
    fun submittedReadingIsPricedConfirmedAndShowsInTheHistory() {
        // Opens the two-zone account's readings and types 11600 into the first zone.
        var screen = Screens.tap(transmission(TWO_ZONES), "t1_counter_value_field=11600")
        // Types the second zone, then submits both.
        screen = Screens.tap(Screens.tap(screen, "t2_counter_value_field=5000"), "submit_btn")
        // The price comes from the server's answer to the submitted values.
        assertTrue(shows(screen, "Начисление составит 893,72 руб."))
        // Switches the confirmation toggle, then confirms.
        screen = Screens.tap(Screens.tap(screen, "switchPanelToggle"), "switchPanelSubmitButton")
        assertTrue(shows(screen, "Показания приняты"))
        // From the confirmation, through the account and its balance details, on to the
        // statistics' readings list.
        screen = Screens.tap(Screens.tap(Screens.tap(screen, "Оценить"), TWO_ZONES), "balanceDetailsButton")
        screen = Screens.tap(screen, "Статистика")
        screen = Screens.tap(screen, "Показания")
        // The new reading must be listed in the history.
        assertTrue(shows(screen, "11600"))
    }

    @Test
    fun readingBelowTheLastIsRefusedWithTheServersReason() {
        // 5600 lies below the one-zone meter's last reading.
        val screen = Screens.tap(Screens.tap(transmission(ONE_ZONE), "t1_value=5600"), "submit_btn")
        // The server's refusal, with the previous value, is shown as it came.
        assertTrue(shows(screen, "меньше предыдущего (5700)"))
    }

    @Test
    fun meterOfWholeNumbersTakesNoFractionAndAFractionalOneDoes() {
        // Typed a key at a time, so the whole-number field can refuse the comma alone.
        var screen = Screens.tap(transmission(ONE_ZONE), "t1_value=5800,5")
        // The comma was dropped and the digits kept: "5800,5" ends as "58005".
        assertEquals("58005", field(screen, "t1_value"))
        // Back to the main screen, then the two-zone account's readings.
        screen.onBackPressed()
        screen = Screens.tap(transmissionOf(Screens.follow(screen), TWO_ZONES), "t1_counter_value_field=11600,5")
        // The fractional meter's field keeps the comma and the fraction.
        assertEquals("11600,5", field(screen, "t1_counter_value_field"))
    }

    @Test
    fun correctionRequestTakesPhotosOneRemovedAndIsRegistered() {
        // A 100-byte temporary file stands for the photo; it is deleted when the JVM exits.
        val photo = File.createTempFile("schetchik", ".jpg").apply { writeBytes(ByteArray(100)); deleteOnExit() }
        // The steps that open the picker and answer it with this file.
        val pick = listOf("iconBtnHelpSquare", "Выбрать файл", "pick=$photo")
        // Submits 5800, opens the correction request, grants the permission the picker needs and
        // picks the photo.
        var screen = steps(transmission(ONE_ZONE), "t1_value=5800", "submit_btn", "itemCardSubtitle", "Продолжить",
            "iconBtnHelpSquare", "Выбрать файл", "permission=grant", *pick.toTypedArray())
        assertTrue(shows(screen, photo.name))
        // The first shown iconBtnHelpSquare now removes the picked photo.
        screen = Screens.tap(screen, "iconBtnHelpSquare#1")
        assertFalse(shows(screen, photo.name))
        // Picks the photo again, picks a second one from the third icon, agrees and sends the
        // request.
        screen = steps(screen, *pick.toTypedArray(), "iconBtnHelpSquare#3", *pick.drop(1).toTypedArray(), "Я согласен", "Отправить заявку")
        // The request number comes from the backend's answer.
        assertTrue(shows(screen, "Заявка № 70001 отправлена"))
        // After OK the correction fragment must be gone.
        assertFalse(Screens.tap(screen, "ОК").let(Screens::fragments).any { it.endsWith("CounterCorrectionFragment2") })
    }

    /**
     * Taps in order, each from the activity the previous tap returned.
     */
    private fun steps(screen: Activity, vararg taps: String) = taps.fold(screen, Screens::tap)

    /** Logs in, opens the account (by its number as the list shows it) and its readings screen. */
    private fun transmission(account: String): Activity =
        transmissionOf(Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD)), account)

    /**
     * Taps the account's tab, then the readings action of the page on screen once the pager has come to rest on it
     * (the pager keeps its neighbours laid out, and shows a part of one while it scrolls).
     */
    private fun transmissionOf(main: Activity, account: String): Activity {
        // Finds actionSecond only when its visible rectangle is as wide as the view, that is fully
        // on screen and not a neighbour page's part.
        val action = { a: Activity ->
            Screens.find(a.window.decorView) { v -> v.id == R.id.actionSecond && Rect().let { v.getGlobalVisibleRect(it) && it.width() == v.width } }
        }
        // Taps the account's tab and lets the app run until such an action shows.
        val screen = Screens.until(Screens.tap(main, account)) { action(it) != null }
        // Clicked directly, as tap would match any page's actionSecond.
        action(screen)!!.performClick()
        // Follows the app into the readings screen the click starts.
        return Screens.follow(screen)
    }

    /**
     * The shown view whose resource entry name is id; views without an id are skipped, as
     * getResourceEntryName cannot name them.
     */
    private fun field(screen: Activity, id: String): String =
        (Screens.find(screen.window.decorView) {
            it.isShown && it.id > 0 && it.resources.getResourceEntryName(it.id) == id
        } as TextView).text.toString()

    /** Whether the open dialog or the screen shows a text containing this one. */
    private fun shows(screen: Activity, text: String) =
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, screen.window.decorView)
            .any { root -> Screens.find(root) { it.isShown && it is TextView && it.text.toString().contains(text) } != null }

    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
        const val TWO_ZONES = "25010-012-3456"
        const val ONE_ZONE = "25010-065-4321"
    }
}
