/*
 * Tests the more tab and the profile hub's sections, from the launcher against a BackendServer.
 * Every test logs in through the screens, reaches the hub through more and hub, and then drives
 * one section with Screens steps. Results are waited for with Screens.until and checked in views,
 * in dialogs, or through later server calls such as logging in with a changed password. The
 * server's state carries over between screens in a test, so reopening a form shows what was saved.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.api.AuthApi2
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** The more tab and the profile, from the launcher through the app's navigation, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Test
    fun moreTabFlagsMissingBirthdayAndOpensProfileHubWithTheServersName() {
        // The test waits for ivAlertProfile to show on the more tab.
        val more = Screens.until(more()) { find(it, "ivAlertProfile") != null }
        val hub = Screens.until(Screens.tap(more, "mainProfile")) { text(it, "titleText").isNotBlank() }
        // titleText holds the full name the server returns for the profile.
        assertEquals("Иванова Анна Сергеевна", text(hub, "titleText"))
    }

    @Test
    fun changedEmailShowsOnContactsAndMalformedOneIsRefused() {
        // The contacts screen is ready once the header shows the server's current email.
        var a = Screens.until(Screens.tap(hub(), "twoStepText")) { text(it, "collapsingHeaderDateText") == "ivanova@example.ru" }
        a = Screens.until(Screens.tap(a, "collapsingHeaderDateText")) { find(it, "inputField") != null }
        Screens.tap(a, "inputField=")
        // The malformed address must make saving show a dialog, which is dismissed before the
        // valid address is entered.
        Screens.tap(a, "inputField=ivanova@@example")
        Screens.until(Screens.tap(a, "Сохранить")) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        Screens.tap(a, "inputField=")
        Screens.tap(a, "inputField=anna.ivanova@example.ru")
        Screens.until(Screens.tap(a, "Сохранить")) {
            // Both the new address and its unconfirmed status must show after saving.
            text(it, "collapsingHeaderDateText") == "anna.ivanova@example.ru" && text(it, "collapsingHeaderInfoText") == "Эл. почта не подтверждена"
        }
    }

    @Test
    fun changedPasswordLogsInAndOneBreakingTheRuleIsRefused() {
        var a = Screens.until(Screens.tap(hub(), "textOrder")) { find(it, "registrationSubmitButton") != null }
        // The fields take the values as their ids stand: the current password goes into
        // registrationEmailInput, and the new one into the other two.
        Screens.tap(a, "registrationEmailInput=$PASSWORD")
        Screens.tap(a, "registrationNameInput=short")
        Screens.tap(a, "registrationPasswordInput=short")
        Screens.tap(a, "registrationSubmitButton")
        // Five characters without a digit break the rule, and the error shows on
        // registrationNameLayout.
        assertEquals("Пароль должен быть не короче 8 символов и содержать буквы и цифры",
            (find(a, "registrationNameLayout") as TextInputLayout).error.toString())
        listOf("registrationNameInput=", "registrationNameInput=Novyi2025x", "registrationPasswordInput=",
            "registrationPasswordInput=Novyi2025x").forEach { Screens.tap(a, it) }
        a = Screens.until(Screens.tap(a, "registrationSubmitButton")) { find(it, "titleText") != null }
        val auth = KoinJavaComponent.get<AuthApi2>(AuthApi2::class.java)
        // Once changed, the old password must fail and the new one must log in. blockingGet throws
        // if it does not.
        assertTrue(runCatching { auth.authByLogin(PHONE, PASSWORD, false).blockingGet() }.isFailure)
        auth.authByLogin(PHONE, "Novyi2025x", false).blockingGet()
    }

    @Test
    fun savedPersonalDataShowsOnTheHubAndAnEmptyRequiredFieldIsRefused() {
        var a = Screens.until(Screens.tap(hub(), "textConnect")) { find(it, "inputField") != null }
        Screens.tap(a, "inputField=")
        // Saving with the required field empty shows a dialog naming the field.
        Screens.until(Screens.tap(a, "recyclerActionButton")) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(Screens.find(ShadowDialog.getLatestDialog().window!!.decorView) {
            it is TextView && it.text.toString().trim() == "Поле \"Фамилия\" не заполнено" } != null)
        Screens.tap(a, "ОК")
        // Pasted whole: the form redraws its rows on each change.
        (find(a, "inputField") as TextView).text = "Петрова"
        Screens.tap(a, "recyclerActionButton")
        // Going back to the hub must show the saved surname in the full name.
        a.onBackPressed()
        Screens.until(a) { text(it, "titleText") == "Петрова Анна Сергеевна" }
    }

    @Test
    fun savedPassportDataShowsWhenTheFormOpensAgain() {
        var a = Screens.until(Screens.tap(hub(), "textEdit")) { find(it, "formSave") != null }
        // Eight steps fill the passport form, field by field.
        listOf("formSearchInput=РОССИЯ", "formSuggestionInput=0512", "formPhoneInput=123456", "formAddressInput=01.02.2015",
            "formEmailInput=УМВД России по Приморскому краю", "formNoteInput=г. Владивосток", "formNameInput=250-001",
            "formCodeInput=г. Владивосток, ул. Светланская, д. 10").forEach { Screens.tap(a, it) }
        Screens.tap(a, "formSave")
        a.onBackPressed()
        // Going back and opening the form again must reload the saved values from the server.
        a = Screens.until(Screens.tap(Screens.until(a) { find(it, "textEdit") != null }, "textEdit")) { text(it, "formPhoneInput") == "123456" }
        assertEquals("РОССИЯ", text(a, "formSearchInput"))
        assertEquals("0512", text(a, "formSuggestionInput"))
        assertEquals("01.02.2015", text(a, "formAddressInput"))
    }

    @Test
    fun securityPinSwitchOpensThePinScreen() {
        val a = Screens.until(Screens.tap(hub(), "lorlavanText")) { find(it, "settingsPrimarySwitch") != null }
        // Turning the switch must open a fragment whose class name ends in PinFragment.
        Screens.until(Screens.tap(a, "settingsPrimarySwitch")) { Screens.fragments(it).any { f -> f.endsWith("PinFragment") } }
    }

    @Test
    fun switchedAdsSubscriptionStaysSwitched() {
        var a = Screens.until(Screens.tap(hub(), "cardText")) { find(it, "profileHomeItemAds") != null }
        // The subscription starts switched on.
        a = Screens.until(Screens.tap(a, "profileHomeItemAds")) { (find(it, "itemSubsAdEmailSwitch") as? CompoundButton)?.isChecked == true }
        // The switch answers a touch, as a finger gives it; the screen opened again shows the state the server keeps.
        val switch = find(a, "itemSubsAdEmailSwitch")!!
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0))
        }
        // Following lets the change reach the server before the screen is left.
        Screens.follow(a, 3000)
        a.onBackPressed()
        // Opening the screen again must show the switch off, as the server now keeps it.
        Screens.until(Screens.tap(Screens.until(a) { find(it, "profileHomeItemAds") != null }, "profileHomeItemAds")) {
            (find(it, "itemSubsAdEmailSwitch") as? CompoundButton)?.isChecked == false
        }
    }

    @Test
    fun changedPhoneIsConfirmedOnlyWithTheCodeSentToIt() {
        // The server's phone 79241234567 is shown formatted as +7(924)123-45-67.
        var a = Screens.until(Screens.tap(hub(), "twoStepText")) { text(it, "collapsingHeaderFooterText") == "+7(924)123-45-67" }
        a = Screens.until(Screens.tap(a, "collapsingHeaderFooterText")) { find(it, "inputField") != null }
        // The field keeps its "+7": the new number's ten digits are typed after it.
        (find(a, "inputField") as TextView).text = "+7"
        Screens.tap(a, "inputField=9240000001")
        a = Screens.until(Screens.tap(a, "Сохранить")) { find(it, "pinCodePinView") != null }
        // The code the server issued for the new number, keyed by purpose and number.
        val code = server.codes.getValue("phone_change:79240000001")
        // Shifts each digit up by one, wrapping 9 to 0, so the code keeps its length but is wrong;
        // for example 1290 becomes 2301.
        a = Screens.tap(a, "pinCodePinView=" + code.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        assertEquals("Неверный код подтверждения", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        // The empty step comes before the right code.
        Screens.tap(a, "pinCodePinView=")
        a = Screens.tap(a, "pinCodePinView=$code")
        // A dialog may or may not follow the right code, so it is dismissed only if present.
        ShadowDialog.getLatestDialog()?.dismiss()
        // Three back steps return to the more tab, where twoStepText reopens the contacts.
        a = Screens.tap(Screens.tap(Screens.tap(a, "back"), "back"), "back")
        Screens.until(Screens.tap(a, "twoStepText")) {
            text(it, "collapsingHeaderFooterText") == "+7(924)000-00-01" && text(it, "collapsingHeaderStatusText") == "Телефон подтверждён"
        }
    }

    @Test
    fun unlinkedSystemLeavesTheList() {
        // The linked-systems screen is ready once the linked entry shows.
        var a = Screens.until(Screens.tap(hub(), "textLinkedSystems")) { shows(it, "Вход через внешнюю учётную запись") }
        // A linked system offers only its unlinking.
        assertNull(find(a, "e2"))
        // Tapping Lj must show a dialog, whose Отвязать confirms the unlinking.
        Screens.until(Screens.tap(a, "Lj")) { ShadowDialog.getLatestDialog()?.isShowing == true }
        a = Screens.until(Screens.tap(a, "Отвязать")) { find(it, "textLinkedSystems") != null }
        Screens.until(Screens.tap(a, "textLinkedSystems")) {
            // Reopened, the linked-systems fragment must no longer list the entry.
            Screens.fragments(it).any { f -> f.endsWith("LinkedSystemsFragment") } && !shows(it, "Вход через внешнюю учётную запись")
        }
    }

    /** Logs in and opens the more tab. */
    private fun more(): Activity {
        val a = Screens.until(Screens.launch()) { it.findViewById<View>(id("auth_login_phone"))?.isShown == true }
        return Screens.until(Screens.tap(Screens.until(Screens.logIn(a, PHONE, PASSWORD)) { find(it, "nav_main_more") != null }, "nav_main_more")) {
            find(it, "mainProfile") != null
        }
    }

    /** The profile hub, from the more tab's profile row. */
    private fun hub(): Activity = Screens.until(Screens.tap(more(), "mainProfile")) { text(it, "titleText").isNotBlank() }

    private fun id(name: String) = org.robolectric.RuntimeEnvironment.getApplication().resources
        .getIdentifier(name, "id", org.robolectric.RuntimeEnvironment.getApplication().packageName)

    /**
     * Resolves the id by name on every call and matches only shown views.
     */
    private fun find(a: Activity, idName: String): View? = Screens.find(a.window.decorView) { it.isShown && it.id == id(idName) }

    private fun text(a: Activity, idName: String): String = (find(a, idName) as? TextView)?.text?.toString().orEmpty()

    private fun shows(a: Activity, text: String) =
        Screens.find(a.window.decorView) { it.isShown && it is TextView && it.text.toString() == text } != null

    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
    }
}
