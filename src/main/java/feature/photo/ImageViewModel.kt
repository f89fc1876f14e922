/*
 * Holds the image source and caption given at construction as SingleEventLiveData, and closes the
 * viewer by having the router hide loading.
 */
package feature.photo

import androidx.lifecycle.LiveData
import app.account.view.AccountView
import app.ui.base.BaseViewModel2
import app.ui.base.SingleEventLiveData

class ImageViewModel(
        imgSrc: String?,
        hint: String?,
        private val router: AccountView
) : BaseViewModel2() {

    val imageSrc: LiveData<String> = SingleEventLiveData<String>()

    val hint: LiveData<String> = SingleEventLiveData<String>()

    /**
     * The fields are exposed as LiveData, so casts are needed to set their values here.
     */
    init {
        (imageSrc as SingleEventLiveData<String>).value = imgSrc
        (this.hint as SingleEventLiveData<String>).value = hint
    }

    fun close() {
        router.hideLoading()
    }
}
