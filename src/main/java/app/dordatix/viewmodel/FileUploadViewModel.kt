/*
 * Manages the files attached under selectedFileId. It can upload a picked file, delete one file,
 * clear all files, and send the selection. Each action makes a repository call whose outcome lands
 * in its own LoadableState. The view must set selectedFileId first; while it is null, sendFile,
 * uploadFile and clearFiles do nothing. Screen elements are loaded once, when the view model is
 * created.
 */
package app.dordatix.viewmodel

import app.account.view.AccountView
import app.core.util.PickedFile
import app.core.util.SingleUseValue
import app.dordatix.repository.DordatixRepository
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetClearFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetDelFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.SendFilePowerResponse
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.AddedFile
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class FileUploadViewModel(
    private val interactor: DordatixRepository,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
): BaseViewModel2() {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. A file of exactly this size is still accepted, because
     * uploadFile uses a strict greater-than check.
     */
    val maxFileSize = 5 * 1024 * 1024
    var selectedFileId: Long? = null
    var selectedFile: AddedFile? = null

    var files = arrayListOf<AddedFile>()
    val uploadedFileState = LoadableState<AddedFile>()
    val deleteFileState = LoadableState<GetDelFilePowerResponse>()
    val clearFilesState = LoadableState<GetClearFilePowerResponse>()
    val sendFileState = LoadableState<SendFilePowerResponse>()
    val elementsState = LoadableState<List<Element>>()

    init {
        loadElements()
    }

    private fun loadElements() {
        addDisposable(
            interactor.getDordaTixDataInfo()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeLoadable(elementsState)
        )
    }

    fun goBack() {
        router.hideLoading()
    }

    fun sendFile() {
        selectedFileId?.let {
            addDisposable(
                interactor.getSendFilePower(it)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribeLoadable(sendFileState)
            )
        }
    }

    fun uploadFile(newFile: PickedFile) {
        // The size check runs before the selectedFileId check, so the size message is posted even
        // when no id is chosen.
        if (newFile.size > maxFileSize) {
            messageEvents.postValue(SingleUseValue("Превышен максимальный размер файла в 5 МБ"))
            return
        }
        selectedFileId?.let {
            addDisposable(
                interactor.uploadFile(it, newFile.file)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribeLoadable(uploadedFileState)
            )
        }
    }

    fun clearFiles() {
        selectedFileId?.let {
            addDisposable(
                interactor.getClearFilePower(it)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribeLoadable(clearFilesState)
            )
        }
    }

    fun deleteFile(item: AddedFile) {
        // selectedFile keeps the item being deleted, since deleteFileState holds only the server
        // response. The request uses item.fileId, not selectedFileId, so deletion works even when
        // no id is selected.
        selectedFile = item
        addDisposable(
            interactor.getDelFilePower(item.fileId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeLoadable(deleteFileState)
        )
    }
}
