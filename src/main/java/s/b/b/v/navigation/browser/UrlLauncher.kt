/*
 * Opens a URL in a Custom Tab through the companion object Browser, which is called as
 * UrlLauncher.open. The tab starts from the application context with FLAG_ACTIVITY_NEW_TASK, which
 * a non-activity context needs. When shutdown is true, the process then exits with status 0.
 */
package s.b.b.v.navigation.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import kotlin.system.exitProcess

class UrlLauncher {

    companion object Browser {

        fun open(app: Context, url: String, shutdown: Boolean = false) {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
                .apply { intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            customTabsIntent.launchUrl(app.applicationContext, Uri.parse(url))
            if (shutdown) exitProcess(0)
        }
    }
}
