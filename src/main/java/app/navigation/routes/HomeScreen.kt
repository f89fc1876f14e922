/*
 * Restart route: getActivityIntent targets the class from router.activityClass and adds NEW_TASK
 * together with CLEAR_TASK, so the activities already in the task finish and the target starts as
 * its root.
 */
package app.navigation.routes

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Возвращает роут для перезапуска приложения на главной странице
 */
internal object HomeScreen : BaseRoute() {
    private val screenName: String = "HomeScreen"

    override fun getActivityIntent(context: Context): Intent {
        return Intent(context, router.activityClass<Activity>()).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

}
