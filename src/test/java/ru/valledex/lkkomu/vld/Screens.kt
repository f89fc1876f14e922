package ru.valledex.lkkomu.vld

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import ru.valledex.lkcomu_vld.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the app as Android would: starts activities the app asks for and lets its timers and calls finish. */
object Screens {

    /** Starts the manifest's launcher activity and follows the app until it settles; returns the last activity. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return follow(start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
    }

    /** Runs the main looper (with its clock) while background calls answer; each activity the app starts is created. */
    fun follow(first: Activity, quietMillis: Long = 1500): Activity {
        var current = first
        var quietSince = System.currentTimeMillis()
        val deadline = quietSince + 30_000
        while (System.currentTimeMillis() - quietSince < quietMillis && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) {
                println("started: ${next.component?.className}")
                current = start(next)
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(20)
        }
        return current
    }

    /** Types the phone and password into the login screen and presses its button. */
    fun logIn(activity: Activity, phone: String, password: String): Activity {
        activity.findViewById<TextView>(R.id.auth_login_phone).text = phone
        activity.findViewById<TextView>(R.id.auth_login_password).text = password
        activity.findViewById<View>(R.id.auth_login_button).performClick()
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    fun dump(v: View, indent: String = "") {
        val text = (v as? TextView)?.let { " \"${it.text}\"" } ?: ""
        val id = if (v.id > 0) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        if (v.visibility == View.VISIBLE) println(indent + v.javaClass.name + id + text)
        if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    /** Draws the view into a PNG under target/screenshots (needs native graphics). */
    fun screenshot(view: View, name: String): File {
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val out = File("target/screenshots/$name.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
