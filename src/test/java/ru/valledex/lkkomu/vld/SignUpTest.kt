/*
 * Covers creating an account and getting back into one against a new BackendServer per test:
 * registration, one-time password login, password recovery, and the prompts after login for an
 * empty mandatory field and an unconfirmed phone. Screens are driven by folding a list of tap
 * targets over Screens.tap, each step starting from the activity the last one returned. Codes the
 * server issued are read from server.codes, keyed by purpose and the phone with a leading 7, and
 * typed back into the app; server.users is read at the end to check what the app saved.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkkomu.vld.view.user_main_screen.VldUserProfileActivity
import stubs.server.BackendServer

/** Registration, one-time password, recovery, empty profile fields and phone confirmation. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Test
    fun registrationWithSmsCodeReachesMainScreen() {
        // The form gets ten digits, while the issued code is filed under the number with 7 in
        // front.
        var screen = fillRegistration(Screens.launch(), "9140000001", "Parol2025x")
        screen = Screens.tap(screen, "pinCodePinView=" + server.codes["confirm:79140000001"])
        screen = Screens.tap(screen, "ОК")
        assertTrue(screen is VldUserProfileActivity)
    }

    @Test
    fun registrationRefusesTakenPhone() {
        fillRegistration(Screens.launch(), "9241234567", "Parol2025x")
        assertEquals("Этот номер телефона уже зарегистрирован", dialogMessage())
    }

    @Test
    fun registrationRefusesWeakPasswordBeforeSending() {
        fillRegistration(Screens.launch(), "9140000002", "short")
        // Compared after trim, so only the words of the message must match.
        assertEquals("Пароль должен быть не короче 8 символов и содержать буквы и цифры", dialogMessage()?.trim())
        // No confirmation code exists: the weak password was refused before the server was asked
        // for one.
        assertEquals(null, server.codes["confirm:79140000002"])
    }

    @Test
    fun oneTimePasswordFromSmsLogsIn() {
        var screen = listOf("auth_login_one_time", "loginPasswordInput=$PHONE", "loginSubmitButton").fold(Screens.launch(), Screens::tap)
        // The code is looked up under 7 followed by the ten digits that were typed.
        screen = listOf("loginUsernameInput=" + server.codes["onetime:7$PHONE"], "loginSubmitButton").fold(screen, Screens::tap)
        assertTrue(screen is VldUserProfileActivity)
    }

    @Test
    fun recoveryByPhoneSetsNewPasswordThatLogsIn() {
        var screen = listOf("auth_login_recovery", "Bd=7$PHONE", "Отправить", "formFirstEditText=Novyi2025", "formSecondEditText=Novyi2025",
            "formSubmitButton").fold(Screens.launch(), Screens::tap)
        screen = listOf("pinCodePinView=" + server.codes["restore:7$PHONE"], "ОК").fold(screen, Screens::tap)
        // The old password must now be refused with the server's error, before the new one is
        // tried.
        screen = Screens.follow(Screens.logIn(screen, PHONE, "Parol2024"))
        assertEquals("Неверный логин или пароль", screen.findViewById<TextView>(ru.valledex.lkcomu_vld.R.id.auth_login_error).text.toString())
        assertTrue(Screens.follow(Screens.logIn(screen, PHONE, "Novyi2025")) is VldUserProfileActivity)
    }

    @Test
    fun recoveryTakesAPhoneWhateverItsLastDigit() {
        listOf("auth_login_recovery", "Bd=79245550011", "Отправить", "formFirstEditText=Novyi2025", "formSecondEditText=Novyi2025",
            "formSubmitButton").fold(Screens.launch(), Screens::tap)
        // A number ending in 1 still gets a restore code.
        assertNotNull(server.codes["restore:79245550011"])
    }

    @Test
    fun recoveryRefusesUnknownPhone() {
        listOf("auth_login_recovery", "Bd=79149999999", "Отправить").fold(Screens.launch(), Screens::tap)
        assertEquals("Пользователь с таким номером не найден", dialogMessage())
    }

    @Test
    fun emptyMandatoryFieldThenUnconfirmedPhoneAreAskedAfterLogin() {
        var screen = Screens.follow(Screens.logIn(Screens.launch(), "9245550011", "Parol2024"))
        // This user has an empty mandatory e-mail; filling it through the list screen and
        // confirming leads to the main screen.
        screen = listOf("Электронная почта=smirnov@example.ru", "listContentAction", "ОК").fold(screen, Screens::tap)
        assertTrue(screen is VldUserProfileActivity)
        // Declines the next proposal, then follows with quietMillis = 4000 before the phone
        // confirmation offer is tapped.
        screen = Screens.follow(Screens.tap(screen, "Отмена"), quietMillis = 4000)
        screen = Screens.tap(screen, "Подтвердить этот номер")
        screen = listOf("pinCodePinView=" + server.codes["confirm:79245550011"], "ОК").fold(screen, Screens::tap)
        // Profile 10002 is the user who logged in with that number; the server's record must hold
        // both the typed e-mail and the confirmed phone.
        val user = server.users.first { it["id_profile"].asString == "10002" }
        assertEquals("smirnov@example.ru", user["email"].asString)
        assertTrue(user["phone_confirmed"].asBoolean)
    }

    private fun fillRegistration(start: Activity, phone: String, password: String): Activity =
        listOf("auth_login_registration", "Телефон=$phone", "Фамилия=Петров", "Имя=Пётр", "Пароль=$password",
            "Повтор пароля=$password", "Согласен на обработку персональных данных", "recyclerBarActionButton")
            .fold(start, Screens::tap)

    private companion object {
        const val PHONE = "9241234567"
    }

    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
