/*
 * End-to-end Robolectric tests of the nearby-offices tab and of losing the connection, driven
 * through Screens with named taps such as permission=grant, location=lat/lng and network=on/off.
 * Views are matched by their resource entry names through idName, and titles reads the office
 * names of the rows shown. The map test finds OfficeMapFragment two child fragment managers down,
 * waits for getMapAsync, and reads the map's private markers field by reflection. The offline
 * tests check dialogs through ShadowDialog.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.map.marker.OfficeMapFragment
import app.ui.base.LocationStore
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The offices tab and losing the connection, from the launcher, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class OfficesTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Test
    fun grantedLocationListsOfficesNearestFirstAndTheMapKeepsThemAsMarkers() {
        // Grants the location permission, sets a position, and waits until the nearest office
        // heads the list.
        var a = Screens.tap(Screens.tap(logIn(), "nav_main_nearby"), "permission=grant")
        a = Screens.tap(a, "location=43.165/131.925")
        a = Screens.until(a) { titles(it).firstOrNull() == "Офис обслуживания «Северный»" }
        assertEquals(listOf("Офис обслуживания «Северный»", "Офис обслуживания «Центральный»"), titles(a).take(2))
        // The first shown distance must read 0.7 km for the position given.
        assertEquals("0.7 км", (Screens.find(a.window.decorView) { it.isShown && idName(it) == "distanceTextView" } as TextView).text.toString())
        // LocationStore reports that location is available.
        assertTrue(KoinJavaComponent.get<LocationStore>(LocationStore::class.java).locationState().blockingFirst())
        // Away and back: the updates stop while the screen is away and one listener asks for them again.
        a = Screens.tap(a, "return")
        // After returning, exactly one network listener is registered.
        assertEquals(1, shadowOf(a.getSystemService(LocationManager::class.java)).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size)

        // On the map page every office is a marker; a tap on one shows its info window with the office's name.
        a = Screens.tap(a, "На карте")
        // The map fragment sits two child levels below the activity's fragments, and single fails
        // unless exactly one is found.
        val mapFragment = a.let { it as VldUserProfileActivity }.supportFragmentManager.fragments
            .flatMap { f -> f.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } }
            .filterIsInstance<OfficeMapFragment>().single()
        var map: GoogleMap? = null
        // getMapAsync calls back later; following the screen for 300 ms lets the callback set map.
        mapFragment.getMapAsync { map = it }
        Screens.follow(a, 300)
        // Reads GoogleMap's private markers list by reflection; there are four offices and four
        // markers.
        val markers = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<*>
        assertEquals(4, markers.size)
        // Centers the camera at zoom 15, then sends a down and an up event at the view's center,
        // where the asserted office's marker is expected.
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(43.06, 131.88), 15f))
        val view = mapFragment.requireView()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, view.width / 2f, view.height / 2f, 0))
        }
        Screens.follow(a, 300)
        assertEquals("Офис обслуживания «Южный»", (Screens.find(view) { idName(it) == "info_window_title" } as TextView).text.toString())

        // Location switched off: PROVIDERS_CHANGED reaches LocationReceiver, which tells LocationStore.
        shadowOf(a.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // Idling delivers the broadcast about the provider change.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(KoinJavaComponent.get<LocationStore>(LocationStore::class.java).locationState().blockingFirst())
    }

    @Test
    fun refusedLocationStillListsOfficesAsServedWithoutDistances() {
        // With the permission denied, the list still fills, in a different order and with an empty
        // distance text.
        var a = Screens.tap(Screens.tap(logIn(), "nav_main_nearby"), "permission=deny")
        a = Screens.tap(a, "location=43.165/131.925")
        a = Screens.until(a) { titles(it).size >= 2 }
        assertEquals(listOf("Офис обслуживания «Центральный»", "Офис обслуживания «Южный»"), titles(a).take(2))
        assertEquals("", (Screens.find(a.window.decorView) { it.isShown && idName(it) == "distanceTextView" } as TextView).text.toString())
    }

    @Test
    fun offlineStartShowsTheWarningAndTheAppGoesOnOnceTheConnectionIsBack() {
        Screens.network(false)
        var a = Screens.launch()
        assertTrue(dialogShows("Нет соединения"))
        // The dialog's Settings button opens the system settings screen.
        Screens.find(ShadowDialog.getLatestDialog().window!!.decorView) { (it as? TextView)?.text?.toString() == "Настройки" }!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        a = Screens.tap(Screens.tap(a, "network=on"), "return")
        // Once the connection is back, the launcher moves on; up to five follows of 4000 ms each
        // reach the authorization screen.
        repeat(5) { if (a !is AuthorizationActivity) a = Screens.follow(a, 4000) }
        assertTrue(a is AuthorizationActivity)
    }

    @Test
    fun offlineStartsExitLeavesTheApp() {
        Screens.network(false)
        // The offline dialog's exit button finishes the activity.
        val a = Screens.tap(Screens.launch(), "Выход")
        assertTrue(a.isFinishing)
    }

    @Test
    fun lostConnectionShowsTheDialogUntilItIsBack() {
        var a = Screens.tap(logIn(), "network=off")
        // The checking dialog is shown only while the network is off, and the profile screen stays
        // open.
        assertTrue(dialogShows("Проверка соединения"))
        a = Screens.tap(a, "network=on")
        assertFalse(dialogShows("Проверка соединения"))
        assertTrue(a is VldUserProfileActivity && !a.isFinishing)
    }

    /**
     * True if any showing dialog has a TextView with exactly this text.
     */
    private fun dialogShows(title: String) = ShadowDialog.getShownDialogs().any { d ->
        d.isShowing && Screens.find(d.window!!.decorView) { (it as? TextView)?.text?.toString() == title } != null
    }

    private fun logIn(): Activity {
        var screen = Screens.launch()
        // Waits in up to five steps of 4000 ms for the authorization screen, signs in, then waits
        // the same way for the profile screen.
        repeat(5) { if (screen !is AuthorizationActivity) screen = Screens.follow(screen, 4000) }
        screen = Screens.follow(Screens.logIn(screen, "79241234567", "Parol2024"))
        repeat(5) { if (screen !is VldUserProfileActivity) screen = Screens.follow(screen, 4000) }
        return screen
    }

    /** The office names of the list's rows shown, top first. */
    private fun titles(a: Activity): List<String> {
        // With no list shown the result is empty, so the until checks keep polling.
        val list = Screens.find(a.window.decorView) { it.isShown && idName(it) == "spinnerListRecycler" } as? android.view.ViewGroup ?: return emptyList()
        return (0 until list.childCount).mapNotNull { i -> (Screens.find(list.getChildAt(i)) { idName(it) == "titleTextView" } as? TextView)?.text?.toString() }
    }

    private fun idName(v: View): String? =
        if (v.id > 0) runCatching { RuntimeEnvironment.getApplication().resources.getResourceEntryName(v.id) }.getOrNull() else null
}
