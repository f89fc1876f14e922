/*
 * Holds the starting URL for RedirectFragment and reacts to the URLs its web view requests. It
 * opens PDFs in the browser and hides loading on close or when the redirect address is reached.
 */
package app.web.redirect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.ui.base.BaseViewModel
import s.b.b.v.navigation.browser.UrlLauncher
import app.core.util.SingleUseValue

class RedirectViewModel(
    url: String,
    private val redirectUrl: String,
    private val router: AccountView,
    app: Application,
) : BaseViewModel(app) {

    val urlLiveData: LiveData<SingleUseValue<String>> = MutableLiveData<SingleUseValue<String>>().apply {
        value = SingleUseValue(url)
    }

    fun close() {
        router.hideLoading()
    }

    fun handleUrl(url: String) {
        // PDF documents are handed over to the browser
        if (url.contains(".pdf")) {
            UrlLauncher.Browser.open(getApplication(), url)
        }
        // This check is independent of the PDF check, so a PDF under redirectUrl triggers both.
        if (url.startsWith(redirectUrl)) {
            router.hideLoading()
        }
    }
}
