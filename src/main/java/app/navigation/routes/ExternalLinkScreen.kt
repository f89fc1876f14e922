/*
 * Base for routes that open a link outside the app: a subclass fixes the link, and
 * getActivityIntent wraps it in an ACTION_VIEW intent.
 */
package app.navigation.routes

import android.content.Context
import android.content.Intent
import android.net.Uri

abstract class ExternalLinkScreen(val link: String) : ScreenBase() {
    override fun getActivityIntent(context: Context): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        return intent
    }
}
