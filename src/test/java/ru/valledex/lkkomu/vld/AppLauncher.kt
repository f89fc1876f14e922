package ru.valledex.lkkomu.vld

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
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
    private val server = BackendServer()

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun launch() {
        System.setProperty("backend.url", server.start())
        // -Dnetwork=off starts the app with the connection off (the taps may switch it on: network=on).
        if (System.getProperty("network") == "off") Screens.network(false)
        // A phone's store, browser, mail and dialler take the app's outside links (printed as "intent: ...").
        Screens.phoneApps()
        var activity = Screens.launch()
        // -Dlink=vldapp://lorlavan?mode=... opens the link as Android would; a provider return link (lorlavan_auth or
        // lorlavan_profile) without a code first passes the provider's sign-in page, which signs in provider.signed_in.
        System.getProperty("link")?.let { link ->
            val signIn = Regex("mode=lorlavan_(auth|profile)").containsMatchIn(link) && "code=" !in link
            activity = Links.open(if (signIn) Links.providerReturn(System.getProperty("backend.url"), link) else link)
        }
        // -Dphone=... -Dpassword=... type them into the login screen and press its button.
        val phone = System.getProperty("phone")
        if (phone != null) activity = Screens.follow(Screens.logIn(activity, phone, System.getProperty("password", "")))
        System.getProperty("taps")?.split(',')?.filter { it.isNotBlank() }?.forEach {
            println("tap: $it")
            activity = Screens.tap(activity, it.trim())
        }
        println("screen: ${activity.javaClass.name} ${Screens.fragments(activity)}")
        Screens.windows(activity).forEach { Screens.dump(it) }
        println("screenshot: " + Screens.screenshot(activity.window.decorView, "app").absolutePath)
    }
}
