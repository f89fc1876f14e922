package app.navigation.routes

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 *Активность
 */
class UserActivityScreen(
    val intent: Intent? = null
) : BaseRoute() {

    private val screenKey = "UserActivityScreen"
    /**
     * Targets whichever activity class router supplies, not a fixed one.
     */
    override fun getActivityIntent(context: Context): Intent = Intent(context, router.activityClass<Activity>()).apply {
        // When intent is null, no extras are copied and the target starts with none.
        intent?.let { putExtras(it) }
    }
}
