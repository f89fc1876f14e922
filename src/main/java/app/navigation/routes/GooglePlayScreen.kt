package app.navigation.routes

import android.content.Context
import android.content.Intent
import app.mobile.core.util.createStoreIntent

/**
 * Переход в Google play
 */
object GooglePlayScreen : ScreenBase() {
    private val screenName: String = "GooglePlayScreen"
    override fun getActivityIntent(context: Context): Intent {
        // The store intent comes entirely from the createStoreIntent extension on the given
        // context.
        return context.createStoreIntent()
    }

}
