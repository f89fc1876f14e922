package ru.valledex.lkkomu.vld

import android.app.Activity
import android.content.Intent
import android.net.Uri
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.vld.view.splash_screen.VldSplashScreenActivity
import ru.valledex.lkkomu.vld.view.user_main_screen.VldUserProfileActivity
import stubs.server.BackendServer

/** Sign-in with the external identity provider (jobs 3–6): its return link opens the splash screen. */
@RunWith(RobolectricTestRunner::class)
class ProviderSignInTest {
    private val server = BackendServer()
    private lateinit var base: String

    @Before
    fun startServer() {
        base = server.start()
        System.setProperty("backend.url", base)
    }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun providerUserLinkedToProfileReachesMainScreen() {
        assertTrue(Screens.launch() is AuthorizationActivity)
        val screen = openLink(providerReturn("vldapp://lorlavan?mode=lorlavan_auth"))
        assertTrue(screen is VldUserProfileActivity)
    }

    @Test
    fun newProviderUserRegistersAndReachesMainScreen() {
        server.data.getAsJsonObject("provider").addProperty("signed_in", "lv-0002")
        Screens.launch()
        var screen = openLink(providerReturn("vldapp://lorlavan?mode=lorlavan_auth"))
        assertTrue(Screens.fragments(screen).any { it.endsWith("LorlavanAuthFragment") })
        screen = Screens.follow(Screens.tap(screen, "inputFormAction"))
        screen = Screens.follow(Screens.tap(screen, "switchFormRightButton"), 4000)
        assertTrue(server.users.any { it.str("phone") == "79240000002" })
        screen = Screens.follow(Screens.tap(screen, "cardPreviewActionButton"), 4000)
        assertTrue(screen is VldUserProfileActivity)
    }

    private fun com.google.gson.JsonObject.str(key: String) = get(key)?.asString.orEmpty()

    /** The provider's sign-in page signs its user in and sends the browser back to the app with a code. */
    private fun providerReturn(redirect: String): String {
        val page = "$base/sps/oauth/ae".toHttpUrl().newBuilder().addQueryParameter("redirect_uri", redirect).build()
        return OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
    }

    /** Opens the link as Android would; the screens the app started meanwhile are started oldest first (Robolectric hands out the latest first). */
    @Suppress("UNCHECKED_CAST")
    private fun openLink(link: String): Activity {
        var screen: Activity = Robolectric.buildActivity(VldSplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().reversed().forEach {
            screen = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
        }
        return Screens.follow(screen, 4000)
    }
}
