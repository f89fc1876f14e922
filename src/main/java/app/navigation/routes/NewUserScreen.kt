/*
 * Singleton route that restarts the app at AuthorizationActivity.
 */
package app.navigation.routes

import android.content.Context
import android.content.Intent
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity

/**
 * Авторизация
 */
object NewUserScreen : ScreenBase() {
    private const val screenKey = "NewUserViewController"
    override fun getActivityIntent(context: Context): Intent = Intent(context, AuthorizationActivity::class.java).apply {
        // CLEAR_TASK needs NEW_TASK; together they drop the old task's activities, so Back cannot
        // return to them.
        addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }
}
