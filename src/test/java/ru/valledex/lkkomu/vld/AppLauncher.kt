/*
 * A single Robolectric test that runs the app under command-line control and reports what it
 * reaches. System properties choose the network state, an incoming link, a login and a list of tap
 * steps; activity always holds the current screen and is replaced after each step. After each
 * step, services the app asked Android to start are run and their effects followed. Because the
 * server is started here and not by the Backend rule, stop ends Koin and the server after the run.
 * Output lines carry prefixes (tap, service, screen, notification, screenshot).
 */
package ru.valledex.lkkomu.vld

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendServer

/**
 * The start command (README): `mvn -B test -Dtest=AppLauncher`. Starts the backend replacement, launches the
 * launcher activity, follows the activities the app starts, does the steps of -Dtaps (Screens.tap, separated
 * by commas), prints the screen reached with its view tree and saves a screenshot.
 * Not matched by surefire's default test names, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * Started inside launch and shut down by stop.
     */
    private val server = BackendServer()

    @After
    fun stop() {
        // Same order as the Backend rule: Koin first, then the server.
        stopKoin()
        server.shutdown()
    }

    @Test
    fun launch() {
        // start returns the server's URL, which is published as backend.url before the first
        // activity is launched.
        System.setProperty("backend.url", server.start())
        // -Dnetwork=off starts the app with the connection off (the taps may switch it on: network=on).
        if (System.getProperty("network") == "off") Screens.network(false)
        // A phone's store, browser, mail and dialler take the app's outside links (printed as "intent: ...").
        Screens.phoneApps()
        // Its public Downloads folder, where the app saves a downloaded file and its notification opens it from.
        Screens.storage()
        // Replaced after every link, login and step, so each action works on the screen the
        // previous one left.
        var activity = Screens.launch()
        // -Dlink=vldapp://lorlavan?mode=... opens the link as Android would; a provider return link (lorlavan_auth or
        // lorlavan_profile) without a code first passes the provider's sign-in page, which signs in provider.signed_in.
        System.getProperty("link")?.let { link ->
            val signIn = Regex("mode=lorlavan_(auth|profile)").containsMatchIn(link) && "code=" !in link
            activity = Links.open(if (signIn) Links.providerReturn(System.getProperty("backend.url"), link) else link)
        }
        // -Dphone=... -Dpassword=... type them into the login screen and press its button.
        val phone = System.getProperty("phone")
        // The password defaults to empty when only the phone is given.
        if (phone != null) activity = Screens.follow(Screens.logIn(activity, phone, System.getProperty("password", "")))
        // A comma inside a step is written \, (a fractional reading, an address).
        System.getProperty("taps")?.split(Regex("(?<!\\\\),"))?.filter { it.isNotBlank() }?.map { it.replace("\\,", ",") }?.forEach {
            println("tap: $it")
            // Trimmed so that spaces after the commas do not become part of a step.
            activity = Screens.tap(activity, it.trim())
            // The services the app asked Android to start (a download) run as Android runs them.
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.toList().forEach { intent ->
                println("service: ${intent.component?.className}")
                // The service class is loaded by name from the intent's component; the list of
                // started services is drained before any of them runs, and each one is created and
                // given a single start command.
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
                // Picks up any activity the service started.
                activity = Screens.follow(activity)
            }
        }
        println("screen: ${activity.javaClass.name} ${Screens.fragments(activity)}")
        // Lists every notification posted so far, with its title and text.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            .forEach { println("notification: ${it.extras.getString(Notification.EXTRA_TITLE)} ${it.extras.getString(Notification.EXTRA_TEXT)}") }
        // Dumps every window of the activity, dialogs and popups included, not just the activity's
        // own.
        Screens.windows(activity).forEach { Screens.dump(it) }
        println("screenshot: " + Screens.screenshot(activity.window.decorView, "app").absolutePath)
    }
}
