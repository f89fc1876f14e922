// Stand-in for the analytics service the app's events would go to (not rebuilt): it writes each event to the log
// (logcat tag "AppEvent").
package app.vld.view.provider

import android.util.Log
import app.events.AppEvent
import app.events.EventHandler

class ProfileSourceHolder : EventHandler {
    override fun onEvent(event: AppEvent, param: Array<String>) {
        // Params are joined with a comma and space, so params a and b log as "name (code) a, b".
        Log.i("AppEvent", "${event.name} (${event.code}) ${param.joinToString()}")
    }
}
