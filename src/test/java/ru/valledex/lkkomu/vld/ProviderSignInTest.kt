/*
 * Drives sign-in through the external provider under Robolectric: each test launches the app,
 * opens a provider-return link built from the rule's base URL, and steps through the screens with
 * Screens until an activity or fragment is reached. The BackendServer object is shared with the
 * Backend rule, so tests change its data (the provider's signed_in subject, a provider user's
 * fields) before launching, then read server.users or the provider users to see what the app sent.
 * The data edits come before Screens.launch and the link, so the whole flow runs against them.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.widget.TextView
import app.api.AuthApi2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.vld.view.user_main_screen.VldUserProfileActivity
import stubs.server.BackendServer

/** Sign-in with the external identity provider: its return link opens the splash screen. */
@RunWith(RobolectricTestRunner::class)
class ProviderSignInTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own
     * BackendServer object.
     */
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    /**
     * A getter, so the rule's url is read each time a link is built rather than once when the test
     * object is made.
     */
    private val base get() = backend.url

    @Test
    fun providerUserLinkedToProfileReachesMainScreen() {
        // No one is logged in at first, so the launch must settle on the authorization screen
        // before the link is opened.
        assertTrue(Screens.launch() is AuthorizationActivity)
        // With the provider data left as they are, the test expects the return link to lead
        // straight to the profile screen.
        val screen = openLink(providerReturn("vldapp://lorlavan?mode=lorlavan_auth"))
        assertTrue(screen is VldUserProfileActivity)
    }

    @Test
    fun newProviderUserRegistersAndReachesMainScreen() {
        // Makes lv-0002 the provider's signed-in subject before launch, so the return link signs
        // in that user.
        server.data.getAsJsonObject("provider").addProperty("signed_in", "lv-0002")
        Screens.launch()
        var screen = openLink(providerReturn("vldapp://lorlavan?mode=lorlavan_auth"))
        // Screens.fragments gives full class names, so the fragment is matched by the end of its
        // name.
        assertTrue(Screens.fragments(screen).any { it.endsWith("LorlavanAuthFragment") })
        screen = Screens.follow(Screens.tap(screen, "inputFormAction"))
        // The longer 4000 ms quiet window lets the registration calls answer before the server's
        // users are checked.
        screen = Screens.follow(Screens.tap(screen, "switchFormRightButton"), 4000)
        // Registration counts as done once the backend holds a user with this phone.
        assertTrue(server.users.any { it.str("phone") == "79240000002" })
        screen = Screens.follow(Screens.tap(screen, "cardPreviewActionButton"), 4000)
        assertTrue(screen is VldUserProfileActivity)
    }

    @Test
    fun providerUserBindsExistingProfileByItsPasswordThenIsOfferedItsData() {
        server.data.getAsJsonObject("provider").addProperty("signed_in", "lv-0003")
        Screens.launch()
        // until follows the app in short passes until the login fragment shows, since the link may
        // pass through other screens first.
        var screen = Screens.until(openLink(providerReturn("vldapp://lorlavan?mode=lorlavan_auth"))) { shows(it, "LorlavanLoginFragment") }
        // Types the wrong password into inputFormNameInput a key at a time, then presses save.
        screen = Screens.tap(Screens.tap(screen, "inputFormNameInput=wrong1234"), "inputFormSaveButton")
        // Every window is searched, dialogs first, so a message shown in a dialog is found as
        // well.
        assertTrue(Screens.windows(screen).any { w -> Screens.find(w) { (it as? TextView)?.text?.toString() == "Неверный логин или пароль" } != null })
        // The failed attempt must leave the provider user unlinked; str gives "" for a missing key
        // too.
        assertEquals("", providerUser("lv-0003").str("linked_profile"))
        // Closes the message with its OK button, clears the field (an empty text sets it to ""
        // instead of typing), types the right password and saves again.
        screen = Screens.tap(Screens.tap(Screens.tap(Screens.tap(screen, "ОК"), "inputFormNameInput="), "inputFormNameInput=Parol2024"), "inputFormSaveButton")
        // The right password links lv-0003 to profile 10002.
        assertEquals("10002", providerUser("lv-0003").str("linked_profile"))
        // The congratulation closed, the provider's differing data are offered.
        Screens.until(Screens.tap(screen, "cardPreviewActionButton")) { shows(it, "LorlavanCongratulationFragment") }
    }

    @Test
    fun acceptingProviderDataUpdatesProfile() {
        // guidelineListSecondary accepts the offered data.
        val screen = Screens.tap(updateOffer(), "guidelineListSecondary")
        // Profile 10001 is the one lv-0001 is linked to; its e-mail must now be the provider's.
        assertEquals("anna.new@example.ru", server.users.first { it.str("id_profile") == "10001" }.str("email"))
        assertTrue(screen is VldUserProfileActivity)
    }

    @Test
    fun decliningProviderDataLeavesProfile() {
        Screens.tap(updateOffer(), "guidelineListPrimary")
        // Declining keeps the e-mail the server held for profile 10001.
        assertEquals("ivanova@example.ru", server.users.first { it.str("id_profile") == "10001" }.str("email"))
    }

    @Test
    fun profileLinkOpensMainScreenAndLogoutLinkTheLoginScreen() {
        // Logs in through the app's own AuthApi2 from Koin, blocking until the call answers, so
        // the launch below starts signed in without the login form.
        KoinJavaComponent.get<AuthApi2>(AuthApi2::class.java).authByLogin("79241234567", "Parol2024", false).blockingGet()
        assertTrue(Screens.launch() is VldUserProfileActivity)
        assertTrue(openLink("vldapp://lorlavan?mode=lorlavan_profile") is VldUserProfileActivity)
        // The logout mode must end on the authorization screen.
        assertTrue(openLink("vldapp://lorlavan?mode=lorlavan_logout") is AuthorizationActivity)
    }

    /** The linked provider user lv-0001 signs in with an e-mail the profile lacks: the update offer. */
    private fun updateOffer(): Activity {
        // Edits the shared JsonObject in the server's data before launch, so the provider returns
        // an e-mail the profile lacks.
        providerUser("lv-0001").addProperty("email", "anna.new@example.ru")
        Screens.launch()
        // The offer is shown from the congratulation fragment, so the helper waits for it.
        return Screens.until(openLink(providerReturn("vldapp://lorlavan?mode=lorlavan_auth"))) { shows(it, "LorlavanCongratulationFragment") }
    }

    private fun shows(screen: Activity, fragment: String) = Screens.fragments(screen).any { it.endsWith(fragment) }

    /**
     * first throws NoSuchElementException when no provider user has that sub.
     */
    private fun providerUser(sub: String) =
        server.data.getAsJsonObject("provider").getAsJsonArray("users").map { it.asJsonObject }.first { it.str("sub") == sub }

    /**
     * A missing key becomes "", so comparisons with "" hold for an absent field.
     */
    private fun com.google.gson.JsonObject.str(key: String) = get(key)?.asString.orEmpty()

    private fun providerReturn(redirect: String) = Links.providerReturn(base, redirect)

    private fun openLink(link: String) = Links.open(link)
}
