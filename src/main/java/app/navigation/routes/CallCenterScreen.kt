/*
 * Opens the phone dialer with the support number filled in, instead of a screen inside the app.
 */
package app.navigation.routes

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Служба поддержки
 */
class CallCenterScreen(
    val phone: String
) : ScreenBase() {
    private val screenKey = "CallCenterIntent"

    /**
     * ACTION_DIAL only fills in the number; the user still places the call.
     */
    override fun getActivityIntent(context: Context): Intent =
            Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phone") }
}
