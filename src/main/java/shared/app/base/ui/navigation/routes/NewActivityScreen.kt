/*
 * Builds the intent behind a route that reopens the app at its launcher activity, wiping the
 * current task.
 */
package shared.app.base.ui.navigation.routes

import android.content.Context
import android.content.Intent
import app.navigation.routes.ScreenBase

/**
 * Starts the app anew from its launcher activity in a fresh task.
 */
object NewActivityScreen : ScreenBase() {

    override fun getActivityIntent(context: Context): Intent =
        (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()).apply {
            // CLEAR_TASK works only together with NEW_TASK; together they finish every activity in
            // the task before the launcher one starts.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
}
