/*
 * Drives the app as Android would, for all tests in the JVM. launch and start build activities
 * with Robolectric controllers, kept in controllers so the system's pause, stop and resume can be
 * replayed; follow pumps the main looper in 100 ms steps, starts each activity the app asks for,
 * records intents meant for other apps in outside, and returns once the app is quiet. tap reads a
 * step string, finds its view across the activity's windows (dialogs first), scrolling lists when
 * needed, acts, and retries while the view is not shown. outside and controllers outlive a test
 * unless cleared or restart empties them.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.content.Context
import android.content.ContextWrapper
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import android.webkit.WebView
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import ru.valledex.lkcomu_vld.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.time.Duration
import java.util.WeakHashMap

/** Runs the app as Android would: starts activities the app asks for and lets its timers and calls finish. */
object Screens {

    /** Starts the manifest's launcher activity and follows the app until it settles; returns the last activity. */
    fun launch(): Activity {
        // The launch intent comes from the package manager; !! fails when the manifest has no
        // launcher activity.
        val app = RuntimeEnvironment.getApplication()
        return follow(start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
    }

    /** The intents the app handed to other apps (newest last). */
    val outside = mutableListOf<Intent>()

    /**
     * Runs the main looper (with its clock) until the app's calls have answered and nothing happened for quietMillis,
     * both on the wall clock and on the app's clock (a loaded machine runs fewer passes); each activity the app starts is created.
     */
    fun follow(first: Activity, quietMillis: Long = 1500): Activity {
        // current changes whenever the app starts one of its own activities; the last one is
        // returned.
        var current = first
        // Reset on every event, so quietness is measured from the last thing that happened.
        var quietSince = System.currentTimeMillis()
        var quietPasses = 0
        // A hard limit of 120 s, so the loop ends even when the app never goes quiet.
        val deadline = quietSince + 120_000
        // Both clocks must have run quietMillis without events: for 1500, 15 passes of 100 ms of
        // looper time and 1.5 s of wall time; on a slow machine the passes take longer, on a fast
        // one the wall time does.
        while ((System.currentTimeMillis() - quietSince < quietMillis || quietPasses * 100 < quietMillis) && System.currentTimeMillis() < deadline) {
            // Advances the main looper's clock by 100 ms and runs the tasks due in it, so the
            // app's delays and timers come up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            quietPasses++
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // An intent without a component is meant for another app.
            if (next != null && next.component == null) {
                // Another app's screen (dialler, file picker, browser): noted, the app stays where it is.
                println("intent: ${next.action} ${next.data ?: ""}")
                outside += next
            } else if (next != null) {
                println("started: ${next.component?.className}")
                // An explicit intent is built and set up as the new current activity, which
                // restarts the quiet count.
                current = start(next)
                quietSince = System.currentTimeMillis(); quietPasses = 0
            }
            // Outstanding calls count as activity, so the wait starts again.
            if (callsRunning()) { quietSince = System.currentTimeMillis(); quietPasses = 0 }
            // Gives the background threads wall time to answer.
            Thread.sleep(20)
        }
        return current
    }

    /** Whether the app's HTTP client still waits for an answer (once Koin has made it), or its background threads still work on one. */
    private fun callsRunning(): Boolean = runCatching {
        // runCatching gives false while Koin is not started or has no OkHttpClient.
        KoinJavaComponent.get<OkHttpClient>(OkHttpClient::class.java).dispatcher.runningCallsCount() > 0
    }.getOrDefault(false) || threads().any { t ->
        t.state == Thread.State.RUNNABLE && listOf("RxCachedThreadScheduler", "RxComputationThreadPool", "DefaultDispatcher-worker").any { t.name.startsWith(it) }
    }

    /** The JVM's live threads, listed without taking their stack traces (follow asks every 100 ms and after each typed key). */
    private fun threads(): List<Thread> {
        // Walks up the thread groups to the root, which holds all live threads.
        val root = generateSequence(Thread.currentThread().threadGroup) { it.parent }.last()
        // activeCount is only an estimate and threads can start meanwhile, so the array gets twice
        // the room.
        val all = arrayOfNulls<Thread>(root.activeCount() * 2)
        // enumerate returns how many slots it filled; only those are kept.
        return all.take(root.enumerate(all)).filterNotNull()
    }

    /** Lets the app run until the condition holds on the activity reached (the machine may be slow). */
    fun until(first: Activity, timeoutMillis: Long = 60_000, cond: (Activity) -> Boolean): Activity {
        // The condition is checked first, so an activity that already meets it is returned at
        // once.
        var a = first
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!cond(a)) {
            if (System.currentTimeMillis() > deadline) {
                // Before failing, prints the view tree so the log shows what was on screen.
                dump(a.window.decorView)
                throw AssertionError("condition not reached on ${a.javaClass.simpleName} ${fragments(a)}")
            }
            // Each pass follows the app with a 300 ms quiet window, then checks again on the
            // activity reached.
            a = follow(a, 300)
        }
        return a
    }

    /** Installs what a phone has for the app's outside links (a store, a browser, mail, a dialler, the app chooser), so the navigator hands them on. */
    fun phoneApps() {
        // The activities are added to Robolectric's package manager, so the app's implicit intents
        // resolve to them.
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        listOf(Intent.ACTION_VIEW to listOf("market", "http", "https"), Intent.ACTION_SENDTO to listOf("mailto"),
            Intent.ACTION_DIAL to listOf("tel"), Intent.ACTION_CHOOSER to emptyList()).forEach { (action, schemes) ->
            val app = android.content.ComponentName("phone.apps", "phone.apps.${action.substringAfterLast('.')}")
            pm.addActivityIfNotPresent(app)
            pm.addIntentFilterForActivity(app, android.content.IntentFilter(action).apply {
                // Implicit startActivity resolution needs CATEGORY_DEFAULT; the chooser's filter
                // has no scheme, so it takes intents without data.
                addCategory(Intent.CATEGORY_DEFAULT); schemes.forEach { addDataScheme(it) }
            })
        }
    }

    /**
     * Makes the phone's public Downloads folder, inside its external storage as on a device, where the app's file provider
     * (provider_paths.xml's external-path) finds it; the provider reads its roots again, as it keeps those of an earlier run.
     */
    fun storage(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply {
        // Creates the Downloads folder under the external storage directory.
        mkdirs()
        // Points external storage at Downloads's parent, so Downloads lies inside it as on a
        // device.
        ShadowEnvironment.setExternalStorageDirectory(parentFile.toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Starts the app again as after its process ended: its screens are gone, what it keeps in memory starts anew (Koin's
     * objects, the application's fields, as a new process has them), what it saved (preferences) stays; returns the activity reached.
     */
    fun restart(): Activity {
        // Ends every tracked activity as the process's end would; failures are ignored, e.g. for
        // activities already destroyed.
        controllers.values.toList().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        // startKoin refuses to run while a Koin context is started, so the old one is stopped
        // before onCreate starts it again.
        org.koin.core.context.stopKoin()
        (RuntimeEnvironment.getApplication() as app.base.BaseApplication).apply { isInitialized = false }.onCreate()
        // From the launcher again, as a phone's second start.
        return launch()
    }

    /** Types the phone and password into the login screen and presses its button. */
    fun logIn(activity: Activity, phone: String, password: String): Activity {
        // Sets the texts whole instead of typing a key at a time.
        activity.findViewById<TextView>(R.id.auth_login_phone).text = phone
        activity.findViewById<TextView>(R.id.auth_login_password).text = password
        activity.findViewById<View>(R.id.auth_login_button).performClick()
        // Returns the same activity; the caller follows the app to where the press leads.
        return activity
    }

    /**
     * Does one step as a user would and lets the app settle: `id=text` types the text into the field with
     * that id name or hint, a key at a time after what it holds (`id=` clears it); otherwise taps the view with that id name, or else the shown view whose text it is
     * (through its nearest clickable parent); `pick=path` answers an open file picker with that file;
     * `link=text` follows the link with that text on the web page shown (the page's client decides, as on a touch);
     * `permission=grant|deny` answers the permission the app asked for; `location=lat/lon` switches the network
     * location provider on and gives it that fix; `network=off|on` switches the connection; `return` comes back from another app;
     * `name#N` taps the Nth shown view with that id name; `back` presses the back button; `id=N` on a rating bar gives it N stars; `restart` starts the app again from
     * its launcher activity, keeping what it saved, as a phone's second start does.
     * The activity's open dialogs and popups are searched first; the app settles after quietMillis without events. Returns the activity reached.
     */
    fun tap(activity: Activity, step: String, quietMillis: Long = 1500): Activity {
        // restart needs no view, so it skips the retry loop.
        if (step == "restart") return restart()
        // A loaded machine may show the view a moment later: the app runs on while the step finds nothing to act on.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                // Only NotShown is retried; any other failure ends the test at once.
                return act(activity, step, quietMillis)
            } catch (e: NotShown) {
                if (System.currentTimeMillis() > deadline) throw AssertionError(e.message)
                // Lets the app run 300 ms, then tries the step again on the same activity.
                follow(activity, 300)
            }
        }
    }

    /** A step whose view is not (yet) shown. */
    private class NotShown(message: String) : Exception(message)

    private fun act(activity: Activity, step: String, quietMillis: Long): Activity {
        /**
         * Read on each attempt, so a dialog opened meanwhile is searched.
         */
        val roots = windows(activity)
        /**
         * The picker must be open; without one the step fails at once instead of retrying.
         */
        if (step.startsWith("pick=")) {
            // Answers the file picker the app opened for a result with this file, as the user's choice.
            val picker = shadowOf(activity).nextStartedActivityForResult
                ?: throw AssertionError("no file picker open on ${activity.javaClass.simpleName}")
            // An absolute file URI, as a picker returns.
            val file = Uri.fromFile(File(step.removePrefix("pick=")).absoluteFile)
            // Delivers RESULT_OK with the file as data, as the user's choice.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        } else if (step.startsWith("link=")) {
            val web = roots.firstNotNullOfOrNull { r -> find(r) { it.isShown && it is WebView } } as? WebView
                ?: throw NotShown("no web page shown on ${activity.javaClass.simpleName}")
            // The page's URL as the WebView loaded it.
            val url = shadowOf(web).lastLoadedUrl
            // Fetches the page and finds an anchor whose text, spaces around it aside, is exactly
            // the step's text, escaped so its characters are taken literally.
            val href = Regex("<a[^>]*href=\"([^\"]*)\"[^>]*>\\s*${Regex.escape(step.removePrefix("link="))}\\s*</a>")
                .find(java.net.URL(url).readText())?.groupValues?.get(1) ?: throw AssertionError("no link \"${step.removePrefix("link=")}\" on $url")
            val target = java.net.URI(url).resolve(href.replace("&amp;", "&")).toString()
            // The page's client may take the link over, as on a touch; otherwise the WebView loads
            // it.
            if (shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, target) != true) web.loadUrl(target)
        } else if (step.startsWith("permission=")) {
            // Any permission= step other than grant denies.
            answerPermission(activity, step == "permission=grant")
        } else if (step.startsWith("location=")) {
            // "43.1/131.9" gives latitude 43.1 and longitude 131.9.
            val (lat, lon) = step.removePrefix("location=").split('/').map { it.trim().toDouble() }
            setLocation(activity, lat, lon)
        } else if (step.startsWith("network=")) {
            // Any network= step other than on switches the connection off.
            network(step == "network=on")
        } else if (step == "return") {
            // Back from another app's screen (settings, dialler): the app's activity stops and starts again.
            controllers[activity]?.pause()?.stop()?.restart()?.start()?.resume()
        } else if (Regex("\\w+#\\d+").matches(step)) {
            // The Nth shown view with that id name, in the layout's order (a form's repeated rows).
            val shown = mutableListOf<View>()
            // The match is always false, so find visits the whole tree and collects every shown
            // view with that id name, in layout order.
            roots.forEach { r -> find(r) { if (it.isShown && idName(it) == step.substringBefore('#')) shown += it; false } }
            // The count starts at 1; a number beyond the views shown throws NotShown, so the step
            // is retried.
            shown.getOrNull(step.substringAfter('#').toInt() - 1)?.performClick() ?: throw NotShown("no $step on ${activity.javaClass.simpleName}")
        } else if (step == "back") {
            activity.onBackPressed()
        } else if ('=' in step && roots.any { r -> find(r) { it.isShown && it is RatingBar && idName(it) == step.substringBefore('=') } != null }) {
            // A rating bar takes the stars given, as the user's touch on it would.
            val bar = roots.firstNotNullOf { r -> find(r) { it.isShown && it is RatingBar && idName(it) == step.substringBefore('=') } }
            (bar as RatingBar).rating = step.substringAfter('=').toFloat()
        } else if ('=' in step) {
            // limit = 2 keeps any further '=' in the text.
            val (name, text) = step.split('=', limit = 2)
            // A field is matched by its id name or its hint, its own or its TextInputLayout's.
            val named = { v: View -> v.isShown && v is EditText && (idName(v) == name || hintOf(v) == name) }
            // Prefers a field visible on screen, then any shown one; scrollingTo scrolls between
            // tries.
            val lookup = { rs: List<View> -> (scrollingTo(rs) { root -> find(root) { named(it) && it.getGlobalVisibleRect(Rect()) } }
                ?: scrollingTo(rs) { root -> find(root, named) }) as? TextView }
            var field = lookup(roots) ?: throw NotShown("no field #$name on ${activity.javaClass.simpleName}")
            // Focus first, so the field's focus handlers run as before a user types.
            field.requestFocus()
            // Typed a key at a time at the end of the field, as the field's filters and watchers expect, the app running
            // between keys as under a user's fingers (its work on a key ends before the next); a redrawn field is found again.
            if (text.isEmpty()) field.text = "" else text.forEach {
                // One character appended after what the field holds.
                field.editableText.append(it)
                // Lets the app handle the key with a short 100 ms quiet window before the next
                // one.
                follow(activity, 100)
                // Found again, as the app may have redrawn it; if not found, the old field stays.
                field = lookup(windows(activity)) ?: field
            }
        } else {
            // A view on screen first: a pager keeps its neighbouring pages laid out and shown.
            val named = { v: View -> idName(v) == step || v is TextView && v.text.toString().trim() == step }
            // The same preference as for fields: on screen first, then any shown view with that id
            // name or trimmed text.
            val view = scrollingTo(roots) { root -> find(root) { it.isShown && named(it) && it.getGlobalVisibleRect(Rect()) } }
                ?: scrollingTo(roots) { root -> find(root) { it.isShown && named(it) } } ?: throw NotShown("nothing to tap named \"$step\" on ${activity.javaClass.simpleName}")
            // The view and its ancestors, nearest first.
            val parents = generateSequence(view) { it.parent as? View }
            // A list row is the ancestor whose parent is the list.
            val row = parents.firstOrNull { it.parent is AbsListView }
            // A list is clickable itself: a row's own clickable views only, else the row's item click.
            val clickable = parents.takeWhile { it !is AbsListView }.firstOrNull { it.isClickable }
            when {
                // The nearest clickable view below the list, the view itself included, takes the
                // click.
                clickable != null -> clickable.performClick()
                // Otherwise the list's item click runs for that row at its position.
                row != null -> (row.parent as AbsListView).let { it.performItemClick(row, it.getPositionForView(row), 0) }
                else -> view.performClick()
            }
        }
        /**
         * Every step but restart ends by letting the app settle.
         */
        return follow(activity, quietMillis)
    }

    /** The shown windows of the activity (its dialogs and popups first, newest first), then the activity's own. */
    @Suppress("UNCHECKED_CAST")
    fun windows(activity: Activity): List<View> {
        // WindowManagerGlobal is a hidden platform class; its mViews lists the root views of the
        // process's windows.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val all = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        // Dialog and popup contexts wrap the activity; the chain is unwrapped until an activity or
        // its end.
        fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()
        val decor = activity.window.decorView
        // Reversed so the newest windows come first; only shown windows of this activity are kept,
        // its own decor last.
        return all.reversed().filter { it !== decor && it.isShown && it.context.activity() === activity } + decor
    }

    /**
     * Looks under the roots; while nothing matches, scrolls the lists and scroll views down a screen at a time, and a
     * horizontal list (a row of tabs) sideways, as a swipe does.
     */
    private fun scrollingTo(roots: List<View>, look: (View) -> View?): View? {
        // A horizontal RecyclerView, a row of tabs, that can still scroll right and not down.
        val sideways = { v: View -> v is RecyclerView && v.isShown && v.canScrollHorizontally(1) && !v.canScrollVertically(1) }
        // At most 20 rounds, so a list that keeps growing cannot scroll forever.
        repeat(20) {
            roots.firstNotNullOfOrNull(look)?.let { return it }
            // From each root, the first view that can scroll further down and the first sideways
            // list.
            val scrollable = roots.flatMap { root -> listOfNotNull(find(root) { it.isShown && it.canScrollVertically(1) }, find(root, sideways)) }
            // Nothing left to scroll: the view is not there.
            if (scrollable.isEmpty()) return null
            // Each round scrolls by half the view's width or height.
            scrollable.forEach { if (sideways(it)) it.scrollBy(it.width / 2, 0) else it.scrollBy(0, it.height / 2) }
            // Runs the layout the scroll queued before looking again.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return null
    }

    /** The first view under root, depth first, that matches. */
    fun find(root: View, match: (View) -> Boolean): View? {
        // Depth first and parent before children, so the outermost match wins.
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Material's TextInputLayout holds the hint of the field it wraps, so the nearest such
     * ancestor's hint stands in when the field has none.
     */
    private fun hintOf(v: EditText): String? =
        (v.hint ?: generateSequence(v.parent) { it.parent }.filterIsInstance<TextInputLayout>().firstOrNull()?.hint)
            ?.toString()

    /**
     * Generated ids have no entry name; they give null instead of failing.
     */
    private fun idName(v: View): String? =
        if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    /** The class names of the fragments shown, outermost first. */
    fun fragments(activity: Activity): List<String> {
        // Only visible fragments, each followed by its children's, so the outermost comes first.
        fun of(fm: FragmentManager): List<String> = fm.fragments.filter { it.isVisible }
            .flatMap { listOf(it.javaClass.name) + of(it.childFragmentManager) }
        return (activity as? FragmentActivity)?.let { of(it.supportFragmentManager) }.orEmpty()
    }

    /**
     * setup takes the activity through create, start and resume; the controller is kept for later
     * lifecycle steps.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            .also { controllers[it.get()] = it }.get()

    /** The controllers of the activities started, to pause and resume them as the system would. */
    private val controllers = WeakHashMap<Activity, ActivityController<out Activity>>()

    /** Answers the app's last permission request as the system dialog would: the activity pauses under it, gets the answer, resumes. */
    private fun answerPermission(activity: Activity, grant: Boolean) {
        // The last permission the app asked for; without one the step fails.
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("no permission asked on ${activity.javaClass.simpleName}")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The activity pauses under the system's dialog.
        controllers[activity]?.pause()
        // The grant or denial is recorded in the app's shadow, so later permission checks agree
        // with the answer.
        if (grant) app.grantPermissions(*request.requestedPermissions) else app.denyPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every permission asked gets the same result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        controllers[activity]?.resume()
    }

    /** Switches location and the network provider on (the system then broadcasts PROVIDERS_CHANGED) and gives the provider a fix. */
    fun setLocation(activity: Activity, lat: Double, lon: Double) {
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        manager.setLocationEnabled(true)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // Lets the app react to the provider being switched on before the fix arrives.
        follow(activity, 500)
        manager.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = lat
            longitude = lon
            // A current time, so the fix is not taken as old.
            time = System.currentTimeMillis()
        })
    }

    /**
     * Switches the connection off (no active network) or on (Wi-Fi) and sends the sticky CONNECTIVITY_ACTION broadcast as the
     * system does; the device's settings app, where a user switches it, answers Settings.ACTION_SETTINGS.
     */
    @Suppress("DEPRECATION")
    fun network(on: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        // Installs a settings activity for ACTION_SETTINGS, so the app can send users there.
        val settings = ComponentName("com.android.settings", "com.android.settings.Settings")
        shadowOf(app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(app.packageManager).addIntentFilterForActivity(settings, IntentFilter(Settings.ACTION_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // Off means no active network at all; on is a connected Wi-Fi network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        // Sticky, so receivers registered later still get the current state.
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun dump(v: View, indent: String = "") {
        val text = (v as? TextView)?.let { " \"${it.text}\"" } ?: ""
        val id = idName(v)?.let { " #$it" } ?: ""
        // Views not VISIBLE are left out, their children with them.
        if (v.visibility == View.VISIBLE) println(indent + v.javaClass.name + id + text)
        if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    /** Draws the view into a PNG under target/screenshots (needs native graphics). */
    fun screenshot(view: View, name: String): File {
        // The view must be laid out: a zero width or height makes createBitmap throw.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val out = File("target/screenshots/$name.png")
        // Creates target/screenshots on the first use.
        out.parentFile.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
