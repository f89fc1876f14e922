/*
 * Drives deep links in Robolectric. One function asks the identity provider's page for the
 * redirect back into the app, and the other opens a link on the splash screen. After opening, it
 * replays every activity start the app queued and returns the screen the link finally leads to.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.content.Intent
import android.net.Uri
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkkomu.vld.view.splash_screen.VldSplashScreenActivity

/** Deep links into the app (the manifest's VIEW filter on the splash screen), as Android and a browser deliver them. */
object Links {

    /**
     * The identity provider's sign-in page (the stand-in at the replacement's base) signs in its user and
     * sends the browser back to [redirect] with a code; returns that link.
     */
    fun providerReturn(base: String, redirect: String): String {
        val page = "$base/sps/oauth/ae".toHttpUrl().newBuilder().addQueryParameter("redirect_uri", redirect).build()
        // Redirects are not followed, so the redirect response's Location header can be read
        // directly. A response without that header throws on !!.
        return OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
    }

    /** Opens the link as Android would; the screens the app started meanwhile are started oldest first (Robolectric hands out the latest first). */
    @Suppress("UNCHECKED_CAST")
    fun open(link: String): Activity {
        var screen: Activity = Robolectric.buildActivity(VldSplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // Drains the queue until nextStartedActivity returns null. Every queued intent must name
        // its component explicitly, or !! throws.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().reversed().forEach {
            // Each start is built and set up in turn, so the loop leaves screen on the most
            // recently started one.
            screen = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
        }
        return Screens.follow(screen, 4000)
    }
}
