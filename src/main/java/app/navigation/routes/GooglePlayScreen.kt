package app.navigation.routes

import android.content.Context
import android.content.Intent
import app.core.util.createStoreIntent

/**
 * Переход в Google play
 */
object GooglePlayScreen : ScreenBase() {
    private val screenName: String = "GooglePlayScreen"
    override fun getActivityIntent(context: Context): Intent {
        // The store intent comes entirely from createStoreIntent for the given context.
        return createStoreIntent(context)
    }

}
