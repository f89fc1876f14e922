/*
 * Checks the PIN code, fingerprint unlock and logout across restarts of the launcher activity,
 * against a new BackendServer per test. Each test logs in through loggedIn, then sets a PIN or
 * declines it, and Screens.until waits after each step until a predicate on the reached activity
 * holds. Views are located by resource id name through find, and pinTitle reads the PIN pad's
 * status text to tell which PIN step is on screen. A restart keeps what earlier starts saved, so
 * the state set before it decides what the next start asks.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBiometricPrompt
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.vld.view.user_main_screen.VldUserProfileActivity
import stubs.server.BackendServer

/**
 * PIN code, fingerprint and logout, from the launcher through the app's navigation, against
 * the backend replacement. A second start launches the launcher activity again in the same app: what the first
 * start saved stays, as on a phone.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Test
    fun pinSetAfterLoginIsAskedAtTheNextStartWhereOnlyTheRightOneUnlocks() {
        setPin("1234")
        // A wrong PIN leaves the pad open with its error title; only 1234 reaches the main screen
        // with its navigation.
        val pin = Screens.until(Screens.restart()) { pinTitle(it) == "Введите ПИН-код" }
        enter(pin, "9999")
        assertEquals("Неверный ПИН-код", pinTitle(pin))
        Screens.until(enter(pin, "1234")) { it is VldUserProfileActivity && find(it, "nav_main_more") != null }
    }

    @Test
    fun fingerprintUnlocksTheNextStart() {
        setPin("1234")
        // Waits until the start also shows a biometric prompt, then ShadowBiometricPrompt reports
        // a successful scan.
        val pin = Screens.until(Screens.restart()) { pinTitle(it) == "Введите ПИН-код" && ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        Screens.until(pin) { it is VldUserProfileActivity && find(it, "nav_main_more") != null }
    }

    @Test
    fun pinChangedOnTheSecurityScreenIsTheOneThatDisablesIt() {
        // lorlavanText opens the security settings from the profile hub; settingsTitleText starts
        // the PIN change there.
        var a = Screens.until(Screens.tap(profileHub(setPin("1234")), "lorlavanText")) { find(it, "settingsTitleText") != null }
        a = Screens.until(Screens.tap(a, "settingsTitleText")) { pinTitle(it) == "Смена ПИН-кода" }
        // The old PIN is checked first: 1111 is refused, and only 1234 moves on to the new PIN.
        enter(a, "1111")
        assertEquals("Неверный ПИН-код", pinTitle(a))
        enter(a, "1234")
        assertEquals("Введите новый ПИН-код", pinTitle(a))
        // The new PIN typed twice returns to settings; from then on 5678 is the PIN and 1234 is
        // refused.
        a = Screens.until(enter(enter(a, "5678"), "5678")) { find(it, "settingsSectionLayout") != null }
        a = Screens.until(Screens.tap(a, "settingsSectionLayout")) { pinTitle(it) == "Отключение ПИН-кода" }
        enter(a, "1234")
        assertEquals("Неверный ПИН-код", pinTitle(a))
        Screens.until(enter(a, "5678")) { find(it, "settingsSectionLayout") != null }
        // No PIN is asked at the next start.
        Screens.until(Screens.restart()) { it is VldUserProfileActivity && find(it, "nav_main_more") != null }
    }

    @Test
    fun forgottenPinLogsOutToTheLoginScreen() {
        setPin("1234")
        val pin = Screens.until(Screens.restart()) { pinTitle(it) == "Введите ПИН-код" }
        // The forgotten PIN link asks for confirmation, and Сбросить logs out to the login screen.
        Screens.until(Screens.tap(Screens.tap(pin, "Забыли ПИН-код?"), "Сбросить")) { loginShown(it) }
        // ProfileExit ended the session and its saved token: the next start shows the login screen too.
        Screens.until(Screens.restart()) { loginShown(it) }
    }

    @Test
    fun logoutFromTheProfileHubShowsTheLoginScreenAtThisAndTheNextStart() {
        Screens.until(Screens.tap(Screens.tap(profileHub(logIn()), "iconInfo"), "Выйти")) { loginShown(it) }
        Screens.until(Screens.restart()) { loginShown(it) }
    }

    /** Logs in and declines the PIN proposal. */
    private fun logIn(): Activity = Screens.tap(loggedIn(), "Отмена")

    private fun loggedIn(): Activity {
        // Waits for the login screen before typing, then for the main screen's navigation; the PIN
        // proposal is still open when this returns.
        val a = Screens.until(Screens.launch()) { loginShown(it) }
        return Screens.until(Screens.logIn(a, PHONE, PASSWORD)) { find(it, "nav_main_more") != null }
    }

    /** Logs in, accepts the PIN proposal and types the PIN twice; returns the main screen. */
    private fun setPin(pin: String): Activity {
        val a = Screens.until(Screens.tap(loggedIn(), "Установить")) { pinTitle(it) == "Введите новый ПИН-код" }
        enter(a, pin)
        assertEquals("Повторите ПИН-код", pinTitle(a))
        // pinTitle turning null means the PIN pad has closed and the main screen is back.
        return Screens.until(enter(a, pin)) { pinTitle(it) == null }
    }

    private fun profileHub(main: Activity): Activity {
        val more = Screens.until(Screens.tap(main, "nav_main_more")) { find(it, "mainProfile") != null }
        // The hub counts as loaded only once titleText shows non-blank text, not merely once the
        // view exists.
        return Screens.until(Screens.tap(more, "mainProfile")) { (find(it, "titleText") as? TextView)?.text?.isNotBlank() == true }
    }

    /** Taps the PIN keys of the digits. */
    private fun enter(a: Activity, digits: String): Activity = digits.fold(a) { screen, d -> Screens.tap(screen, d.toString()) }

    private fun pinTitle(a: Activity): String? = (find(a, "buttonPanelStatus") as? TextView)?.text?.toString()

    private fun loginShown(a: Activity) = a is AuthorizationActivity && find(a, "auth_login_phone") != null

    private fun find(a: Activity, idName: String): View? {
        val app = RuntimeEnvironment.getApplication()
        // The id is resolved by name at run time, so a renamed view gives 0 here and find returns
        // null.
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        return Screens.find(a.window.decorView) { it.isShown && it.id == id }
    }

    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
    }
}
