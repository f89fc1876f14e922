/*
 * Drives a form for asking a question through a sequence of remote lookups. First a provider or
 * account is chosen, then a service, whose attributes and document types come back next. Picked
 * files are then uploaded, and finally the attributes are validated and submitted. Selections and
 * loaded lists are kept in the shared AppDataSource: providers, services, attributes, documents,
 * the pending upload queue and the output record that the final request relies on. Each request
 * runs on the io scheduler, delivers its result on the main thread and is registered with
 * addDestroyDisposable. The steps assume that order, because later calls index lists filled by
 * earlier responses.
 */
package ru.valledex.lkkcomu.presenter.ask_question

import app.account.view.AccountView
import app.api.AppDataSource
import app.cache.AppCache
import app.askquestion.items.AskQuestionView
import app.core.ui.logError
import app.core.util.SingleUseValue
import app.mobile.client.util.files.PickedFile
import app.indications.select.ItemSelectionListener
import app.navigation.routes.AccountsScreen
import app.rating.RatePrompter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttributesExample
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmProviderExample
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmServicesExample
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter
import s.b.b.v.navigation.NavigationGroup

class AskQuestionPresenter(val repo: AppDataSource, val rankingRepo: RatePrompter, val router: AccountView, private val cacheInteractor: AppCache):BaseMvpPresenter<AskQuestionView>(), ItemSelectionListener {
    /**
     * -1 means no provider has been picked from the provider list; onProviderSelected sets it, and
     * scrollToProvider only acts while it is still -1.
     */
    private var selectedProviderIndex:Int = -1
    /**
     * Holds the account flag from the last onProviderSelected call.
     */
    private var accountMode: Boolean= false
    private var errorText = ""
    /**
     * onAccountsRequested hides the bottom bar instead of navigating only while take() returns a
     * non-null value.
     */
    private val sessionHolder = SingleUseValue(Any())

    /**
     * Replaces the in-memory account list with the cached accounts and shows it.
     */
    fun loadAccounts () {
        accounts.clear()
        accounts.addAll(cacheInteractor.getAccounts())
        viewState.showAccounts(accounts)
    }

    /**
     * Clears the session, adds the cached accounts to the list and requests the provider list;
     * onProvidersLoaded shows both once the response arrives.
     */
    fun loadProviders (){
        repo.clearSession()

        viewState.showMessageResId(5)

        accounts.addAll(cacheInteractor.getAccounts())

        val disposable = repo.getLkkApi()
            .getCrmProviderList(repo.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onProvidersLoaded, ::onProvidersError)

        disposable.addDestroyDisposable()
    }

    fun onAccountsRequested() {
        if (rankingRepo.shouldShowRate() && sessionHolder.take() != null) {
            viewState.hideBottomBar()
        }else{
            router.navigateTabScreen(NavigationGroup.ACCOUNTS, AccountsScreen())
        }
    }

    /**
     * Positions passed to onAccountSelected index this list, so it must match what the view last
     * received from showAccounts.
     */
    private val accounts = ArrayList<Account>()

    /**
     * Stores typed text as the value of the attribute at this position in the shared attribute
     * list; position must be a valid index into getCrmAttributes.
     */
    override fun onTextChanged(position: Int, text: String) {
        val attribute = repo.getCrmAttributes()[position]
        attribute.value = text
        repo.getCrmAttributes()[position] = attribute
    }


    /**
     * Deletes the file on the server first, and only on success drops the local entry at the same
     * position and re-renders, so the shown list follows the server. idDocument must be non-null.
     */
    override fun onItemRemoved(position: Int) {
        repo.getLkkApi()
            .deleteFile(repo.getToken(), repo.getDocumentsToSend()[position].idDocument!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                repo.getDocumentsToSend().removeAt(position)
                viewState.showDocuments(repo.getDocumentsToSend())
            }, {
                it.logError()
                viewState.showError(it)
            }).addDestroyDisposable()
    }

    /**
     * Stores the selected option indices as the attribute's value, in the same way onTextChanged
     * stores text.
     */
    override fun onSelectionChanged(position: Int, selected: ArrayList<Int>) {
        val attribute = repo.getCrmAttributes()[position]
        attribute.value = selected
        repo.getCrmAttributes()[position] = attribute
    }

    /**
     * Uploads only the head of the queue, named after that file and typed with the first CRM
     * document's type. onFileUploaded dequeues it and calls back here, so files go up one at a
     * time in order. A failure ends the chain and leaves the remaining files queued.
     */
    private fun uploadMediaFiles(list:List<PickedFile>) {
        if (list.isNotEmpty()) {
            viewState.showEmptyProgress()
            val localDocument = DocumentToSend()
            localDocument.name = list[0].name
            repo.getSendingFileApi(
                repo.getToken(),
                repo.getCrmDocuments()[0].idDocType,
                localDocument.name
            )
                .uploadFile(repo.toMultipartPart(list.first().file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onFileUploaded(localDocument, it)
                }, {
                    it.logError()
                    viewState.hideProgress()
                    viewState.showConfirmDialog()
                }).addDestroyDisposable()
        }
    }

    /**
     * Resets the form, records the provider and writes its id into the output record. When account
     * is true, the accounts are narrowed to that provider and its services are loaded. Example:
     * index 2 with kdProvider 7 sets idCrmProvider to 7 and shows only accounts whose kdProvider
     * is 7.
     */
    fun onProviderSelected(position:Int, account:Boolean) {
        viewState.clearForm()
        viewState.showAttributes(ArrayList())
        selectedProviderIndex = position

        val providerId = repo.getCrmProviders()[position].kdProvider!!.toInt()

        repo.getAskQuestionOutput().idCrmProvider = providerId

        accountMode = account

        if (account) {

            val tempAccounts = cacheInteractor.getAccounts()

            if (selectedProviderIndex >= 0) {
                accounts.clear()
                for (i in tempAccounts) {
                    if (i.kdProvider == providerId) {
                        accounts.add(i)
                    }
                }
            } else {
                accounts.addAll(tempAccounts)
            }

            viewState.showAccounts(accounts)

            val disposable = repo.getLkkApi()
                .getCrmProviderServicesList(repo.getToken(), providerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onAccountServicesLoaded, ::onAccountServicesError)

            disposable.addDestroyDisposable()
        }
    }

    /**
     * Takes the provider and account number from accounts[position] into the output record. If no
     * provider was picked in the list, it scrolls the list to that provider, then loads the
     * provider's services.
     */
    fun onAccountSelected(position: Int) {
        viewState.showAttributes(ArrayList())
        viewState.clearForm()
        viewState.closeScreen()

        val providerId = accounts[position].kdProvider

        scrollToProvider(providerId)

        repo.getAskQuestionOutput().nnLS = accounts[position].accountNumber
        repo.getAskQuestionOutput().idCrmProvider = accounts[position].kdProvider

        val disposable = repo.getLkkApi()
            .getCrmProviderServicesList(repo.getToken(), providerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onCrmServicesLoaded, ::onCrmServicesError)

        disposable.addDestroyDisposable()
    }

    /**
     * Shows the step for the first provider whose kdProvider equals the id, with the Int widened
     * to Long for the comparison. No match, or a provider already picked, leaves the view as it
     * is.
     */
    private fun scrollToProvider(providerId: Int) {
        if (selectedProviderIndex == -1) {
            repo.getCrmProviders().let {
                for (i in it.indices) {
                    if (providerId.toLong() == it[i].kdProvider) {
                        viewState.showStep(i)
                        break
                    }
                }
            }
        }
    }

    /**
     * Records the service uuid, which must be non-null, and loads that service's attributes.
     */
    fun onServiceSelected(position: Int) {
        viewState.clearForm()
        viewState.showAttributes(ArrayList())

        val currentService = repo.getCrmServices()[position]
        repo.getAskQuestionOutput().idCrmService = currentService.uuid

        val disposable = repo.getLkkApi()
            .getCrmGetServiceAttributes(repo.getToken(), currentService.uuid!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onAttributesLoaded, ::onAttributesError)

        disposable.addDestroyDisposable()
    }

    fun onAttachFilesRequested() {
        viewState.hideEmptyState()
    }

    /**
     * Saves the picked files as the upload queue and uploads from the stored queue, which
     * onFileUploaded shrinks.
     */
    fun onMediaFilesPicked(mediaFiles: List<PickedFile>) {
        repo.saveCounters(mediaFiles)
        uploadMediaFiles(repo.getCounters())
    }

    /**
     * Success with kdResult 0 or 1000 enables submit, success with any other code shows nmResult,
     * and a non-success response shows errText. A null response reaches neither branch, so result
     * stays false and the confirm dialog appears.
     */
    private fun onRegisterResponse(example: Example?) {
        var result = false
        example?.takeIf { it.isSuccess }?.run {
            if (this.data!![0].kdResult == 0 || this.data!![0].kdResult == 1000) {
                viewState.hideProgress()
                viewState.enableSubmit()
                result = true
            } else {
                viewState.hideProgress()
                viewState.showMessage(this.data?.firstOrNull()?.nmResult!!)
                result = true
            }
        } ?: example?.run {
            viewState.hideProgress()
            viewState.showMessage(errText!!)
            result = true
        }

        if (!result) {
            viewState.hideProgress()
            viewState.showConfirmDialog()
        }
    }

    /**
     * On success the returned idDocument is attached, the document is appended, the queue head is
     * removed, and then the documents are shown (empty queue) or the next file is uploaded.
     * Example: three picked files give three uploads and one showDocuments after the third. On a
     * non-success response the documents uploaded so far are shown with errText, and the failed
     * file stays at the queue head. A null response shows the confirm dialog.
     */
    private fun onFileUploaded(localDocument: DocumentToSend, it: Example?) {
        var result = false
        it?.takeIf { it.isSuccess }?.run {
            localDocument.idDocument = data?.firstOrNull()?.idDocument
            repo.getDocumentsToSend().add(localDocument)

            repo.getCounters().removeAt(0)

            if (repo.getCounters().size == 0) {
                viewState.hideProgress()
                viewState.showDocuments(repo.getDocumentsToSend())
            }else{
                uploadMediaFiles(repo.getCounters())
            }

            result = true
        } ?: it?.run {
            if (repo.getDocumentsToSend().size > 0) {
                viewState.hideProgress()
                viewState.showDocuments(repo.getDocumentsToSend())
            }
            viewState.hideProgress()
            viewState.showMessage(errText!!)

            result = true
        }
        if (!result) {
            viewState.hideProgress()
            viewState.showConfirmDialog()
        }
    }

    private fun onRegisterError(it: Throwable) {
        it.logError()
        viewState.showError(it)
    }

    /**
     * Used after an account is chosen; missing data shows the confirm dialog.
     */
    private fun onCrmServicesLoaded(crmServicesExample: CrmServicesExample) {
        crmServicesExample.data?.let {
            repo.saveCrmServices(it)
            viewState.showServices(repo.getCrmServices())
        } ?: run {
            viewState.showConfirmDialog()
        }
    }

    private fun onCrmServicesError(it: Throwable) {
        it.logError()
        viewState.showError(it)
    }

    /**
     * Stores and shows the services loaded after a provider is chosen in account mode.
     */
    private fun onAccountServicesLoaded(it: CrmServicesExample) {
        it.data.let {
            repo.saveCrmServices(it)
            viewState.showServices(repo.getCrmServices())
        }
    }

    private fun onAccountServicesError(it: Throwable) {
        it.logError()
        viewState.showError(it)
    }

    /**
     * Missing data leaves the view unchanged; the account list is shown again alongside the
     * providers.
     */
    private fun onProvidersLoaded(it: CrmProviderExample) {
        it.data?.let {
            repo.saveCrmProviders(it)

            viewState.showProviders(repo.getCrmProviders())
            viewState.showAccounts(accounts)
        }
    }

    private fun onProvidersError(it: Throwable) {
        it.logError()
        viewState.showError(it)
    }

    private fun onAttributesError(it: Throwable) {
        it.logError()
        viewState.showError(it)
    }

    /**
     * Reads only the first data entry. Attributes are saved and shown; documents decide between
     * resetAttributes (types present) and showContent (empty list). result is set only when
     * documents are present, so a response without them shows the confirm dialog even if
     * attributes arrived.
     */
    private fun onAttributesLoaded(it: CrmAttributesExample) {
        var result = false
        it.data?.firstOrNull()?.let {
            it.attributes?.let {
                repo.saveCrmAttributes(it)
                viewState.showCrmSelection()
                viewState.showAttributes(repo.getCrmAttributes())
                viewState.hideProgress()
            }

            it.documents?.let {
                repo.saveCrmDocuments(it)
                if (repo.getCrmDocuments().isNotEmpty()) {
                    viewState.resetAttributes()
                } else {
                    viewState.showContent()
                }
                result = true
            }
        }
        if (!result) {
            viewState.showConfirmDialog()
        }
    }

    /**
     * Regex validation runs first over every attribute so error flags are refreshed; the required
     * check runs only if it passes. On success the cache is cleared and the registration is sent
     * with the cookies. Otherwise any errorText is shown and the attributes are re-rendered so
     * their error flags appear.
     */
    fun submitQuestion() {
        if (isAttributesValid()) {
            if (areRequiredFilled(repo.getCrmAttributes())) {
                repo.clearCache()

                viewState.showEmptyProgress()

                val disposable = repo.getLkkApi()
                    .crmRegContract(repo.getToken(), repo.getCookies())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onRegisterResponse, ::onRegisterError)

                disposable.addDestroyDisposable()

                return
            }
        }

        if (errorText != "") {
            viewState.showMessage(errorText)
        }

        viewState.showAttributes(repo.getCrmAttributes())
    }

    /**
     * Only attributes with both a regex and a string value are checked; the others keep their flag
     * and count as valid. Doubled backslashes are collapsed before compiling, and Regex.matches
     * needs the whole string to match. Example: stored \\d{3} becomes \d{3}, "123" passes and
     * "12a" sets isErrorEnabled.
     */
    private fun isAttributesValid():Boolean {
        var result = true

        for (i in 0 until repo.getCrmAttributes().size) {
            val item = repo.getCrmAttributes()[i]

            if (item.formattedRegex != null && item.stringValue != null) {
                val invalid = item.stringValue?.let {
                    val regex = item.formattedRegex!!.replace("\\\\", "\\")
                    val r = Regex(pattern = regex)
                    !r.matches(it)
                } ?: false
                if (invalid) {
                    item.isErrorEnabled = true
                    repo.getCrmAttributes()[i] = item
                    result = false
                } else {
                    item.isErrorEnabled = false
                    repo.getCrmAttributes()[i] = item
                }
            }
        }

        return result
    }

    /**
     * Appends one line per required attribute whose value is null or the empty string, with 0$
     * replaced by the attribute name; a required attribute without a name adds no line and so does
     * not block. Example: empty required fields A and B give two lines and false.
     */
    private fun areRequiredFilled(crmAttributes: List<CrmAttribute>):Boolean {
        val sb = StringBuilder()

        for (i in crmAttributes) {
            if (i.isPrRequired) {
                if (i.value == null || i.value == "") {
                    if (i.nmAttribute != null) {
                        sb.append("Поле \"0$\" не заполнено".replace("0$", i.nmAttribute!!))
                        sb.append("\n")
                    }
                }
            }
        }

        // Kept so that submitQuestion can show which required fields are empty
        errorText = sb.toString()

        return sb.toString() == ""
    }

    companion object
}
