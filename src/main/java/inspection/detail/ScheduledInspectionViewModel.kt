/*
 * Holds the inspection warnings given by the fragment and loads one text from the cached UI
 * metadata into a LoadableState that the fragment observes. Loading starts in init, so it begins
 * as soon as Koin builds the view model.
 */
package inspection.detail

import app.account.view.AccountView
import app.form.validation.UiMetadataCache
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.subscribeLoadable
import app.client.core.util.extensions.getElementContent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content

class ScheduledInspectionViewModel(
        val inspections: List<ScheduledInspectionWarning>,
        private val uiMetadataCachedRepo: UiMetadataCache,
        private val router: AccountView
) : BaseViewModel2() {

    private val infoText = LoadableState<String>()

    init {
        loadInfoText()
    }

    fun openDetails() {
        router.hideLoading()
    }

    fun getInfoText(): LoadableState<String> {
        return infoText
    }

    private fun loadInfoText() {
        // Runs the lookup on the io scheduler and delivers the result on the main thread. A null
        // vlContent throws inside the map step, so it reaches subscribeLoadable as a stream error
        // rather than as data.
        val disposable = uiMetadataCachedRepo.getSectionElements(INFO_ABOUT_INSPECTION_SECTION_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { elements -> elements.getElementContent(INFO_ABOUT_INSPECTION_ELEMENT_ID) }
                .map { it.vlContent!! }
                .subscribeLoadable(infoText)

        // Registered with addDisposable so that the subscription is handed to BaseViewModel2.
        addDisposable(disposable)
    }

    companion object {
        private const val INFO_ABOUT_INSPECTION_SECTION_ID = 7
        private const val INFO_ABOUT_INSPECTION_ELEMENT_ID = 566
    }

}
