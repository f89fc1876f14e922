/*
 * Open WebViewClient base that keeps a Context for subclasses to use.
 */
package app.verification.web

import android.content.Context
import android.webkit.WebViewClient

open class CustomWebViewClient(
    protected val context: Context
) : WebViewClient()
