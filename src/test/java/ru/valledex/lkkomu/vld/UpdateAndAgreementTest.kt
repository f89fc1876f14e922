/*
 * Robolectric tests that launch the app as a user would and steer it through the Screens helpers
 * against BackendServer, a local replacement for the backend whose state is the JSON object
 * server.data. Each test first changes that state, such as the app_update minimum version or the
 * agreement's needed list, or ends the session directly. It then checks what the app shows or
 * starts next: the update dialog and its store intent, the login screen taking over from the main
 * one, a finishing screen, or a browser intent. logInBeforeStart signs in through the app's own
 * AuthApi2 from Koin, so a later launch starts from a saved session.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.AuthApi2
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.vld.view.user_main_screen.VldUserProfileActivity
import stubs.server.BackendServer

/**
 * The user agreement and the official sites on the login screen, forced update and the session control of ErrorResponseInterceptor's broadcasts, from the launcher
 * with the backend replacement behind it.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateAndAgreementTest {
    /**
     * JUnit builds a new instance of the test class for every test, so each test gets its own
     * server, and edits to its data never carry over to another test.
     */
    private val server = BackendServer()

    /**
     * The get: target puts the annotation on the property's getter, which is where JUnit looks for
     * a public rule.
     */
    @get:Rule
    val backend = Backend(server)

    private val base get() = backend.url

    @Test
    fun newerVersionDemandedAtLoginShowsUpdateDialogWhoseButtonOpensStore() {
        // The demand is set before logging in, so the login itself meets it.
        demandVersion("2.0")
        val screen = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        assertTrue(screen is AuthorizationActivity)
        val dialog = updateDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work that the click posted to the main thread, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${screen.packageName}", store.dataString)
    }

    @Test
    fun newerVersionDemandedAtStartOpensLoginWithUpdateDialog() {
        // Signs in before the demand is set, so the sign-in succeeds and only the launch meets the
        // new version.
        logInBeforeStart()
        demandVersion("2.0")
        assertTrue(Screens.launch() is AuthorizationActivity)
        updateDialog()
    }

    @Test
    fun newerVersionDemandedDuringSessionSendsMainScreenToLoginWithUpdateDialog() {
        logInBeforeStart()
        val main = Screens.launch()
        assertTrue(main is VldUserProfileActivity)
        demandVersion("2.0")
        val screen = Screens.tap(main, "nav_main_support")
        assertTrue(main.isFinishing)
        assertTrue(screen is AuthorizationActivity)
        updateDialog()
    }

    @Test
    fun sessionEndedByServerEndsTheTask() {
        logInBeforeStart()
        val main = Screens.launch()
        assertTrue(main is VldUserProfileActivity)
        val session = KoinJavaComponent.get<AuthApi2>(AuthApi2::class.java).authResponse!!.session!!
        // The request goes straight to the replacement, outside the app, so the session ends
        // without the app knowing; the next request the app makes is the first to see it.
        OkHttpClient().newCall(Request.Builder().url("$base/${BackendServer.GATE}?action=ProfileExit")
            .post(FormBody.Builder().add("session", session).build()).build()).execute().close()
        Screens.tap(main, "nav_main_support")
        assertTrue(main.isFinishing)
    }

    @Test
    fun agreementDemandedAtLoginOpensAccountOnlyOnceAcceptedAndIsRecorded() {
        val agreement = server.data.getAsJsonObject("agreement")
        agreement.getAsJsonArray("needed").add("10001")
        var screen = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        // Closing without accepting returns to login and records nothing, as the next assertion
        // checks.
        screen = Screens.tap(screen, "Закрыть")
        assertTrue(screen is AuthorizationActivity)
        assertTrue(agreement.getAsJsonObject("accepted").size() == 0)
        screen = Screens.follow(Screens.logIn(screen, PHONE, PASSWORD))
        screen = Screens.tap(screen, "Принимаю соглашение")
        assertEquals("4", agreement.getAsJsonObject("accepted")["10001"].asString)
        assertTrue(screen is VldUserProfileActivity)
    }

    @Test
    fun officialSitePickedOnLoginScreenOpensInBrowser() {
        val screen = Screens.tap(Screens.launch(), "auth_login_sites")
        // Every window is searched because the list of sites may open in a window of its own, such
        // as a popup; firstNotNullOf fails the test if no window has the label.
        val site = Screens.windows(screen).firstNotNullOf { w -> Screens.find(w) { it.isShown && (it as? TextView)?.text?.toString() == "Личный кабинет" } }
        // Climbs from the label to its nearest clickable ancestor, since the row rather than the
        // text may handle the click.
        generateSequence(site) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(screen.getString(ru.valledex.lkcomu_vld.R.string.vld_site_url), browser.dataString)
    }

    private fun demandVersion(version: String) =
        server.data.getAsJsonObject("app_update").addProperty("min_version", version)

    /** A second start: the saved login and token of an earlier one. */
    private fun logInBeforeStart() {
        // blockingGet waits for the login to finish, so the session is saved before the test
        // launches the app.
        KoinJavaComponent.get<AuthApi2>(AuthApi2::class.java).authByLogin(PHONE, PASSWORD, false).blockingGet()
    }

    /** The update dialog shown, with the replacement's message. */
    private fun updateDialog(): AlertDialog {
        // Fails with a cast error if no dialog was shown or if the latest one is not an
        // AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(server.data.getAsJsonObject("app_update")["message"].asString,
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        return dialog
    }

    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
    }
}
