/*
 * Checks what the launcher shows at start and how login answers, against a new BackendServer per
 * test. Without a saved login the launcher shows the login screen; a login made beforehand goes
 * straight to the main screen; a right password reaches it and a wrong one keeps the login screen
 * with the server's message. Screens.follow after logIn lets the assertion see the activity
 * reached once the login request has completed.
 */
package ru.valledex.lkkomu.vld

import android.widget.TextView
import app.api.AuthApi2
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.vld.view.user_main_screen.VldUserProfileActivity
import stubs.server.BackendServer

/** Start and login, from the launcher activity, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Test
    fun noSavedLoginReachesLoginScreen() {
        val screen = Screens.launch()
        assertTrue(screen is AuthorizationActivity)
        assertTrue(screen.findViewById<TextView>(R.id.auth_login_button).isShown)
    }

    @Test
    fun savedLoginAndTokenLogInAtStart() {
        // Logs in through the app's own AuthApi2 from Koin before any activity starts, and
        // blockingGet waits for the answer, so the login is already saved when the launcher runs.
        KoinJavaComponent.get<AuthApi2>(AuthApi2::class.java).authByLogin(PHONE, PASSWORD, false).blockingGet()
        val screen = Screens.launch()
        assertTrue(screen is VldUserProfileActivity)
        val tabs = screen.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertTrue(tabs.isShown)
        // The main screen's bottom navigation holds exactly five tabs.
        assertEquals(5, tabs.menu.size())
    }

    @Test
    fun rightPasswordReachesMainScreen() {
        val screen = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        assertTrue(screen is VldUserProfileActivity)
    }

    @Test
    fun wrongPasswordShowsServerErrorAndStays() {
        val screen = Screens.follow(Screens.logIn(Screens.launch(), PHONE, "wrong"))
        assertTrue(screen is AuthorizationActivity)
        assertEquals("Неверный логин или пароль", screen.findViewById<TextView>(R.id.auth_login_error).text.toString())
    }

    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
    }
}
