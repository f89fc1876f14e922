/*
 * Runs an email question form: at creation it loads the email services and the form attributes
 * together and publishes them as the first state in a behavior relay. File picks are checked
 * against count and size limits, then uploaded, and the results are merged into that state. On
 * refresh, the selected account and each attribute are validated, and only a fully valid form is
 * registered together with the uploaded files. Most methods read the relay value with a non-null
 * assertion, so they must only be called after the initial load has emitted a state.
 */
package app.question.email

import android.os.Bundle
import app.catalog.mapper.toAttributes
import app.account.view.AccountView
import app.question.gateway.QuestionGateway
import s.b.b.v.j.o.attachment.BaseAttachmentPresenter
import app.question.account.AccountState
import s.b.b.v.navigation.NavigationGroup
import app.navigation.routes.AccountsScreen
import app.ui.base.SchedulerProvider
import app.core.util.SingleUseValue
import app.core.ui.PhoneFormatter
import app.core.ui.logError
import app.mobile.client.util.files.PickedFile
import app.client.cabinet.presentation.screens.question.email.QuestionStateWithoutCRM as QuestionState
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import ru.valledex.lkkcomu.data.api.model.response.Attribute
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import ru.valledex.lkkcomu.domain.entity.question.RegEmailService
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute as BaseAttribute

class EmailQuestionViewModel(
    questionInteractor: QuestionGateway,
    schedulers: SchedulerProvider,
    router: AccountView
) : BaseAttachmentPresenter(questionInteractor, schedulers, router) {

    companion object {
        private const val KEY_SELECTED_ACCOUNT = "KEY_SELECTED_ACCOUNT"
        private const val KEY_UPLOADED_FILES = "KEY_UPLOADED_FILES"
    }

    /**
     * Returned as itemCount and used as the cap on uploaded plus newly picked files.
     */
    val maxFiles = 10
    private val stateRelay: BehaviorRelay<QuestionState> = BehaviorRelay.create()
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, compared with the summed sizes of all entries in
     * addedFiles.
     */
    val maxTotalSize: Int = 10 * 1024 * 1024
    /**
     * Picked files, including ones still uploading; it drives the size check and is pruned by
     * case-insensitive file name when uploads finish or files are removed.
     */
    private val addedFiles = ArrayList<PickedFile>()
    private val accounts = arrayListOf<EmailService>()
    private val stateObservable = stateRelay.hide()
    override val itemCount: Int
        get() = maxFiles
    /**
     * Cleared and refilled on each valid refresh, just before it is serialized to JSON for the
     * request.
     */
    private val outputAttrs = arrayListOf<Attribute>()

    init {
        updateItemCount()
        stepNumber.value = 0
        // zip emits only when both requests succeed, so onAccountsLoaded runs once on the main
        // thread with both lists; if either fails, the error goes to errorRelay and no state is
        // ever emitted.
        val d = Single.zip(
            questionInteractor.getEmailServices().subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler),
            questionInteractor.getAttributes().subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler),
            BiFunction<List<EmailService>, List<BaseAttribute>, Unit> { accounts, attributes ->
                onAccountsLoaded(accounts, attributes)
            }
        ).subscribe({}, {
            it.logError()
            errorRelay.accept(it)
        })
        addDisposable(d)
    }

    private fun onAccountsLoaded(accounts: List<EmailService>, attributes: List<BaseAttribute>) {
        this.accounts.addAll(accounts)
        stateRelay.accept(QuestionState(accounts = accounts, attributes = attributes))
    }

    private fun uploadFile(item: PickedFile) =
        questionInteractor.uploadEmailFile(item.file)


    private fun showUploadProgress(state: QuestionState, disposable: Disposable) {
        stateRelay.accept(state.copy(showProgress = true))
    }

    private fun onFilesUploaded(state: QuestionState, newItems: List<FileUploadedEmailRequest>) {
        // Walks backwards so removeAt does not shift entries that have not been checked yet; a
        // picked file survives only if a file with the same name, ignoring case, is among the
        // earlier or new uploads.
        for (i in addedFiles.lastIndex.downTo(0)) {
            // если файл не загружен
            if ((state.files + newItems).indexOfFirst { it.fileName.uppercase() == addedFiles[i].name.uppercase() } == -1) {
                // убираем из списка файлов
                addedFiles.removeAt(i)
            }
        }
        // Builds the new state from the snapshot captured when the upload started, appending the
        // new uploads to its files.
        stateRelay.accept(state.copy(files = state.files + newItems, showProgress = false))
        stepNumber.value = newItems.size
    }

    private fun onUploadError(state: QuestionState, err: Throwable) {
        // Only the progress flag is cleared; the files list keeps its pre-upload content.
        stateRelay.accept(state.copy(showProgress = false))
        err.logError()
    }

    private fun matchesFileId(id: Long, it: FileUploadedEmailRequest) = it.id == id

    /**
     * Присоединить файлы к запросу
     * @param newFiles Вновь добавляемые файлы.
     */
    override fun onFilesSelected(newFiles: List<PickedFile>) {
        val state = stateRelay.value!!
        // Counts already uploaded files plus this batch, e.g. 8 uploaded + 3 new = 11, which
        // exceeds 10 and is rejected.
        val stepsAdded = state.files.size + newFiles.size
        addedFiles.addAll(newFiles)
        // проверяем максимальный размер файла
        val filesSize = addedFiles.fold(0L) { sz, file -> sz + file.size }
        if (filesSize > maxTotalSize) {
            // отклонённые файлы не остаются в списке
            addedFiles.subList(addedFiles.size - newFiles.size, addedFiles.size).clear()
            messageEvents.postValue(
                SingleUseValue("Превышен максимальный размер файлов в 10 МБ")
            )
            return
        }
        // The size check runs first, so when both limits are exceeded only the size message is
        // shown.
        if (stepsAdded > itemCount) {
            // отклонённые файлы не остаются в списке
            addedFiles.subList(addedFiles.size - newFiles.size, addedFiles.size).clear()
            messageEvents.postValue(
                SingleUseValue("Превышено максимальное количество файлов")
            )
            return
        }
        stepNumber.value = stepsAdded
        // Files upload concurrently through flatMapSingle and toList collects all results into one
        // list; a single failure fails the whole batch into onUploadError, and progress is shown
        // on subscribe before any upload starts.
        val disposable = Observable.fromIterable(newFiles)
            .flatMapSingle { uploadFile(it) }
            .observeOn(schedulers.mainScheduler)
            .toList()
            .doOnSubscribe { d -> showUploadProgress(state, d) }
            .subscribe(
                { onFilesUploaded(state, it) },
                { onUploadError(state, it) }
            )
        addDisposable(disposable)
    }


    private fun showLoading(disposable: Disposable) {
        loadingState.value = true
    }

    private fun hideLoading() {
        loadingState.value = false
    }

    /**
     * Shows the server's result text, resets the step counter and switches to the accounts tab.
     */
    private fun onEmailSent(it: RegEmailService) {
        messageEvents.value = SingleUseValue(it.nmResult)
        stepNumber.value = 0
        router.navigateTabScreen(NavigationGroup.ACCOUNTS, AccountsScreen())
    }

    private fun onEmailError(ex: Throwable) {
        ex.logError()
        errorEvents.value = SingleUseValue(ex)
    }

    override fun refresh() {
        val state = stateRelay.value!!
        // Errors and attribute flags are mutated in place on the current state object.
        state.errors.clear()
        if (state.account == null) state.errors.add(AccountState.NotSelectedAccount)
        // An empty value is an error only for required attributes; a non-empty value must fully
        // match nmRegexp when one is set.
        for (i in state.attributes) {
            val value = i.value
            if (value.isNullOrEmpty()) {
                i.nmRegexpError =
                    if (i.isPrRequired) {
                        "Поле не должно быть пустым"
                    } else {
                        null
                    }
            } else {
                i.nmRegexpError =
                    if (!i.nmRegexp.isNullOrEmpty() && !(value.matches(i.nmRegexp!!.toRegex()))) {
                        "Неправильный формат"
                    } else {
                        null
                    }
            }
            i.isErrorEnabled = !i.nmRegexpError.isNullOrEmpty()
        }
        // Reaching here means NotSelectedAccount was not added, so account is non-null.
        if (state.errors.isEmpty() && state.attributes.all { it.nmRegexpError.isNullOrEmpty() }) {
            outputAttrs.clear()
            outputAttrs.addAll(state.attributes.toAttributes())
            // Attributes are converted by toAttributes and serialized with Gson, then sent with
            // the service id and the uploaded files.
            val disposable = questionInteractor.registerEmailService(
                state.account!!.idService,
                Gson().toJson(outputAttrs),
                state.files
            )
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { showLoading(it) }
                .doFinally { hideLoading() }
                .subscribe(
                    { onEmailSent(it) },
                    { onEmailError(it) }
                )
            addDisposable(disposable)
        } else {
            // Emitting a copy lets observers redraw the errors and attribute flags changed in
            // place above.
            stateRelay.accept(state.copy())
        }
    }

    /**
     * A non-null account clears the missing-account error; null only clears the selection, and the
     * error returns on the next refresh.
     */
    fun selectAccount(account: EmailService?) {
        val state = stateRelay.value!!
        // если указали учетную запись
        if (account != null &&
            state.errors.contains(AccountState.NotSelectedAccount)
        ) {
            state.errors.remove(AccountState.NotSelectedAccount)
        }
        stateRelay.accept(state.copy(account = account))
    }

    fun removeFile(id: Long, fileName: String) {
        // Decremented before the lists change, whether or not a matching file is found.
        stepNumber.value = stepNumber.value!! - 1
        val state = stateRelay.value!!
        val newFiles = state.files.toMutableList()
        // Uploaded entries are matched by id, while only the first picked file whose name matches,
        // ignoring case, is dropped.
        newFiles.removeIf { matchesFileId(id, it) }
        val fileIndex = addedFiles.indexOfFirst { it.name.uppercase() == fileName.uppercase() }
        if (fileIndex != -1) {
            addedFiles.removeAt(fileIndex)
        }
        stateRelay.accept(
            state.copy(
                files = newFiles
            )
        )
    }

    fun getState() = stateObservable

    /**
     * Restore savedInstanceState
     */
    fun restoreState(state: Bundle) {
        val s = stateRelay.value!!
        val account = state.getParcelable<EmailService>(KEY_SELECTED_ACCOUNT)
        // Restored uploads are appended to the files already in state rather than replacing them.
        val files: List<FileUploadedEmailRequest> =
            state.getParcelableArray(KEY_UPLOADED_FILES)?.map { it as FileUploadedEmailRequest }
                ?: emptyList()
        val uploadedFiles = ArrayList<FileUploadedEmailRequest>(s.files)
        uploadedFiles.addAll(files)
        // Each attribute is read back under its nmColumn key; a missing key keeps the current
        // value.
        for (attribute in s.attributes) {
            val value = state.getString(attribute.nmColumn)
            if (value != null) attribute.value = value
        }
        stateRelay.accept(
            s.copy(
                account = account,
                files = uploadedFiles
            )
        )
    }

    /**
     * Save State
     */
    fun saveState(state: Bundle) {
        val s = stateRelay.value!!
        if (s.account != null) {
            state.putParcelable(KEY_SELECTED_ACCOUNT, s.account)
        }
        for (i in s.attributes) {
            // Attribute values share the bundle's key space with the two KEY_ constants, keyed by
            // nmColumn.
            state.putString(i.nmColumn, i.value)
        }
        state.putParcelableArray(KEY_UPLOADED_FILES, s.files.toTypedArray())
    }



    fun setAttributeValue(s: String?, value: String) {
        // Uses the first attribute whose nmAttribute equals s; with no match nothing changes, and
        // phone-domain values are passed through PhoneFormatter first. The value is set in place
        // without emitting a new state.
        val attribute = stateRelay.value!!.attributes.firstOrNull { it.nmAttribute == s }
        attribute?.value =
            if (attribute?.isPhoneDomain() == true) PhoneFormatter.format(value) else value
    }

}
