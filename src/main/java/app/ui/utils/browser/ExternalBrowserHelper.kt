/*
 * Opens a URL with an ACTION_VIEW intent. Pass newTask true when the context is not an activity,
 * as Android requires for starting an activity from such a context.
 */
package app.ui.utils.browser

import android.content.Context
import android.content.Intent
import android.net.Uri

object ExternalBrowserHelper {

    fun openExternalBrowser(context: Context, url: String, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
