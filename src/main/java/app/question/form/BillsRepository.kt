/*
 * Drives a request form. It loads the customer's accounts and providers, then keeps the whole form
 * in one QuestionState held by a BehaviorRelay that the screen observes through stateObservable.
 * Choosing a provider loads its categories and narrows the account list, and choosing a service
 * loads FAQ items, attributes and default values. Field setters write into the attribute objects
 * inside the current state, and attached files are uploaded as soon as they are picked. refresh
 * validates everything and re-emits the state when anything fails; otherwise it serialises the
 * attributes to JSON and sends the request.
 */
package app.question.form

import app.account.view.AccountView
import app.core.ui.PhoneFormatter
import app.core.ui.logError
import app.core.util.SingleUseValue
import app.di.module.Validation
import app.mobile.client.util.files.PickedFile
import app.question.account.AccountState
import app.question.gateway.QuestionGateway
import app.ui.base.SchedulerProvider
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import s.b.b.v.j.o.attachment.BaseAttachmentPresenter
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import ru.valledex.lkkcomu.domain.entity.question.DateAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue
import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute

/**
 *  Репозиторий формы создания заявки
 */
class BillsRepository(
    questionInteractor: QuestionGateway,
    schedulers: SchedulerProvider,
    router: AccountView
) : BaseAttachmentPresenter(questionInteractor, schedulers, router) {

    /**
     * The base class works with this attachment limit. It returns maxFilesCount (5), and
     * onFilesSelected compares the combined file count against it.
     */
    override val itemCount: Int
        get() = maxFilesCount

    /**
     * Holds the latest form state, and late subscribers receive it at once. Changes are published
     * by accepting a copy, but the attributes and documents inside are mutable, and several
     * methods change them in place without emitting.
     */
    private val stateRelay: BehaviorRelay<QuestionState> = BehaviorRelay.create()

    /**
     * hide() exposes a read-only stream, so outside code cannot push states.
     */
    val stateObservable: Observable<QuestionState> = stateRelay.hide()

    private val maxFilesCount: Int = 5
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. It is compared with the summed size of the files picked
     * in one batch only.
     */
    private val maxFilesSize: Int = 10 * 1024 * 1024

    /**
     * Full account list from the initial load. selectProvider filters it per provider, and the
     * success handler in refresh counts it for the redirect flag.
     */
    private val accounts: MutableList<CrmLS> = mutableListOf()

    /**
     * Full provider list from the initial load. selectAccount uses it to find an account's
     * provider by kdProvider.
     */
    private val providers: MutableList<CrmProvider> = mutableListOf()

    /**
     * Posted only after a successful submission that had an account chosen.
     */
    val redirectEvent: MutableLiveData<SingleUseValue<RedirectComposed>> = MutableLiveData()

    init {
        // The init block runs after the property initialisers above it, so maxFilesCount is
        // already 5 here.
        updateItemCount()
        stepNumber.value = 0

        // Both requests run on the io scheduler and are combined by zip. The combiner fills the
        // caches and pushes the first state itself, so the success callback has nothing left to
        // do. If either request fails, no state is pushed and the error goes to errorRelay.
        addDisposable(
            Single.zip(
                questionInteractor.getLsList().subscribeOn(schedulers.ioScheduler)
                    .observeOn(schedulers.mainScheduler),

                questionInteractor.getProviders().subscribeOn(schedulers.ioScheduler)
                    .observeOn(schedulers.mainScheduler),

                { accountResponse, providersResponse ->
                    accounts.addAll(accountResponse)
                    providers.addAll(providersResponse)
                    stateRelay.accept(
                        QuestionState(
                            accounts = accountResponse,
                            providers = providersResponse
                        )
                    )
                }

            ).subscribe(
                {

                }, { throwable ->
                    logError(throwable)
                    errorRelay.accept(throwable)
                })
        )
    }

    /**
     * Выбор услуги: подгружает FAQ, атрибуты и значения по умолчанию
     */
    fun selectService(service: CrmService?) {
        // Until the first zip result is accepted the relay holds no value, so this and the other
        // select and set methods must not run before the initial state exists; only selectAccount
        // and selectProvider, which the spinners call with their first (hint) position as soon as
        // they are laid out, may come earlier, and return.
        val state = stateRelay.value!!
        // A null service clears everything tied to the previous theme, synchronously and without
        // network calls.
        if (service == null)
            stateRelay.accept(
                state.copy(
                    theme = null,
                    allowRenderAttributes = false,
                    attributes = emptyList(),
                    documents = emptyList(),
                    faqs = emptyList(),
                    files = emptyList(),
                    isChangeProvider = false,
                    defaultValues = emptyList()
                )
            )
        else
            addDisposable(
                Single.zip(
                    questionInteractor.getFaqItems(service.crmServiceId),

                    questionInteractor.getServiceAttributes(service.uuid),

                    questionInteractor.getDefaultValues(),

                    { faqResponse, attributesResponse, defaultValues ->
                        if (attributesResponse.kdResult !in Validation.limits)
                            // A kdResult outside Validation.limits only posts the server's
                            // nmResult as a message; the state below is still built and pushed.
                            messageEvents.postValue(SingleUseValue(attributesResponse.nmResult))
                        // The copy is built from the state captured when selectService was called,
                        // so a state accepted while the three requests ran is replaced.
                        // allowRenderAttributes is true only when no FAQ items came back;
                        // otherwise showAttributes must be called to reveal the fields.
                        state.copy(
                            theme = service,
                            attributes = attributesResponse.fields,
                            faqs = faqResponse,
                            allowRenderAttributes = faqResponse.isEmpty(),
                            defaultValues = defaultValues,
                            documents = attributesResponse.documents,
                            isChangeProvider = false
                        )
                    }).subscribeOn(schedulers.ioScheduler)
                    .observeOn(schedulers.mainScheduler)
                    .subscribe(
                        {
                            stateRelay.accept(it)
                        }, { error ->
                            logError(error)
                            errorRelay.accept(error)
                        }
                    )

            )
    }

    fun selectAccount(account: CrmLS?) {
        // Returns quietly if the initial load has not yet produced a state.
        val state = stateRelay.value ?: return
        // When an account is chosen and no provider is set, the provider is found in the cache by
        // kdProvider; first throws NoSuchElementException if none matches. A provider that is
        // already set is kept, even if it belongs to a different kdProvider.
        val provider = if (account != null && state.provider == null)
            providers.first { it.kdProvider == account.kdProvider }
        else
            state.provider
        // The errors list is changed in place inside the current state, so the
        // not-selected-account error disappears as soon as any account is picked.
        if (account != null && state.errors.contains(AccountState.NotSelectedAccount))
            state.errors.remove(AccountState.NotSelectedAccount)

        stateRelay.accept(
            state.copy(
                provider = provider,
                account = account,
                isChangeProvider = false
            )
        )
    }

    fun selectProvider(provider: CrmProvider?) {
        val state = stateRelay.value ?: return

        // This is null when provider is null, and the copies below then fall back to the full
        // cached list. Example: cached accounts with kdProvider 1, 1 and 2, filtered for a
        // provider with kdProvider 1, give the first two.
        val accounts = provider?.let { p ->
            accounts.filter { it.kdProvider == p.kdProvider }
        }

        // The current account survives only if it belongs to the new provider. Switching from
        // kdProvider 1 to 2 clears an account of provider 1.
        val selectedAccount =
            if (provider != null && state.account != null && state.account?.kdProvider == provider.kdProvider) {
                state.account
            } else
                null

        // Clearing the provider updates the state at once, while choosing a provider waits for its
        // categories.
        if (provider != null) {
            // The new state is built from the snapshot taken at call time. If the categories
            // request fails, the error is only logged and the selection does not change.
            // isChangeProvider is true whenever kdProvider differs from the snapshot's, including
            // the first selection.
            addDisposable(
                questionInteractor.getCategories(provider.kdProvider)
                    .subscribeOn(schedulers.ioScheduler)
                    .observeOn(schedulers.mainScheduler)
                    .subscribe(
                        { categoryItems ->
                            stateRelay.accept(
                                state.copy(
                                    provider = provider,
                                    account = selectedAccount,
                                    accounts = accounts ?: this.accounts,
                                    categories = categoryItems,
                                    attributes = emptyList(),
                                    faqs = emptyList(),
                                    documents = emptyList(),
                                    files = emptyList(),
                                    isChangeProvider = provider.kdProvider != state.provider?.kdProvider
                                )
                            )
                        }, {
                            logError(it)
                        }
                    )
            )
        } else
            stateRelay.accept(
                state.copy(
                    provider = null,
                    account = selectedAccount,
                    accounts = accounts ?: this.accounts,
                    categories = emptyList(),
                    attributes = emptyList(),
                    faqs = emptyList(),
                    documents = emptyList(),
                    files = emptyList(),
                    isChangeProvider = false
                )
            )
    }

    /**
     * Writes into the first attribute whose title matches and emits nothing, so observers are not
     * notified; refresh reads the value later. A title with no match is ignored.
     */
    fun setFieldValue(title: String?, value: String) {
        val state = stateRelay.value!!

        val attribute = state.attributes.firstOrNull { it.title == title }

        attribute?.value = value
    }

    /**
     * The cast throws when no attribute has this columnName or when the match is not a
     * MultipleValAttribute. index must lie inside values.
     */
    fun setMultipleValue(columnName: String, index: Int, value: String) {
        val atr = stateRelay.value!!.attributes.firstOrNull { it.columnName == columnName }
        (atr as MultipleValAttribute).values[index] = value
    }

    /**
     * Behaves like setFieldValue: it writes in place, emits nothing and ignores a title with no
     * match.
     */
    fun updateFieldValue(title: String?, value: String) {
        val state = stateRelay.value!!
        val dynamicField = state.attributes.firstOrNull { it.title == title }
        dynamicField?.value = value
    }

    fun setBooleanFieldValue(title: String, value: Boolean) {
        val state = stateRelay.value!!
        val dynamicField = state.attributes.firstOrNull { it.title == title }
        // Stored as the text "true" or "false", then checked by validateValue like any other
        // value.
        dynamicField?.value = value.toString()
    }

    override fun onFilesSelected(files: List<PickedFile>) {
        val state = stateRelay.value!!

        // The count includes files already attached. Example: 3 attached plus 3 picked gives 6,
        // which exceeds itemCount 5.
        val attachFilesSize = state.files.size + files.size
        // The size sums only the newly picked files. Example: picks of 6 MB and 5 MB total 11 MB
        // and are rejected, whatever is already attached. The size check runs before the count
        // check.
        val attachFilesTotalSize = files.fold(0L) { acc, pickedFile ->
            acc + pickedFile.size
        }
        if (attachFilesTotalSize > maxFilesSize) {
            // messageEvents.value is set directly here rather than posted, so this path has to run
            // on the main thread.
            messageEvents.value =
                SingleUseValue("Превышен максимальный размер файлов в 10 МБ")
        } else if (attachFilesSize > itemCount) {
            messageEvents.postValue(SingleUseValue("Превышено максимальное количество файлов"))
        } else {
            stepNumber.value = attachFilesSize

            addDisposable(
                Observable.fromIterable(files)
                    .flatMapSingle {
                        // Every file is uploaded with the type of the first document, and first
                        // throws when the service has no documents. flatMapSingle runs the uploads
                        // concurrently, so the list may follow completion order, and one failed
                        // upload fails the whole batch.
                        questionInteractor.uploadFile(state.documents.first().type, it.file)
                    }.observeOn(schedulers.mainScheduler)
                    .toList()
                    .doOnSubscribe {
                        // Both the progress flag and the final file list are built from the
                        // snapshot taken when the files were picked.
                        stateRelay.accept(
                            state.copy(showProgress = true)
                        )
                    }
                    .subscribe({ uploadList ->
                        stateRelay.accept(
                            state.copy(
                                files = state.files + uploadList,
                                showProgress = false
                            )
                        )
                        // While uploading, stepNumber held the combined count; after success it
                        // becomes the size of this batch.
                        stepNumber.value = uploadList.size

                        // Document errors can be cleared once something is attached, because
                        // validateDocument accepts any file for every required document.
                        resetDocumentErrors()
                    }, {
                        // On failure the file list stays as it was and only the progress flag is
                        // cleared.
                        stateRelay.accept(
                            state.copy(showProgress = false)
                        )

                        logError(it)
                    })
            )
        }
    }

    /**
     * Sends closeQuestion with the file id. On success the file is removed from the state read at
     * that moment, not from an earlier snapshot.
     */
    fun deleteFile(id: Long) {

        addDisposable(
            questionInteractor.closeQuestion(id)
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .subscribe(
                    {
                        // stepNumber must already hold a value. It is decremented on failure as
                        // well.
                        stepNumber.value = stepNumber.value!! - 1

                        val state = stateRelay.value!!
                        val filesList = state.files.toMutableList()

                        // removeAll drops every entry with this id. An id not in the list changes
                        // nothing, but the state is still re-emitted.
                        filesList.removeAll { it.id == id }
                        stateRelay.accept(
                            state.copy(
                                files = filesList
                            )
                        )
                    }, { error ->
                        logError(error)
                        stepNumber.value = stepNumber.value!! - 1
                    }
                )
        )
    }

    /**
     * first is the columnName of a DictAttribute and second holds the edited values in the same
     * order. A missing column makes first throw, and second must be at least as long as the
     * attribute's values.
     */
    fun applyDictChanges(selectedItems: Pair<String, List<DictValue>>) {
        val state = stateRelay.value!!
        val item = state.attributes.asSequence()
            .filterIsInstance<DictAttribute>()
            .first { it.columnName == selectedItems.first }

        item.values.forEachIndexed { indexV, value ->
            value.isSelected = selectedItems.second[indexV].isSelected
        }
        item.error = ""
        // The value becomes the selected entries' string forms joined with ", ", and is empty when
        // nothing is selected.
        item.value = item.values
            .asSequence()
            .filter { it.isSelected }
            .joinToString(", ")
        // copy produces a new state object, so the in-place changes above reach observers through
        // a fresh emission.
        stateRelay.accept(state.copy())
    }

    override fun refresh() {
        val state = stateRelay.value!!
        // Errors are rebuilt from scratch. An account is required only when a provider is set and
        // its prLsLess flag is false; with no provider, no account error is added.
        state.errors.clear()
        if (state.provider?.prLsLess == false && state.account == null)
            state.errors.add(AccountState.NotSelectedAccount)

        for (attr in state.attributes) {
            // A multiple-value attribute gets one error per entry, and any other attribute gets a
            // single error string from validateValue.
            when (attr) {
                is MultipleValAttribute ->
                    validateMultipleValues(attr)
                else ->
                    attr.error = validateValue(attr, attr.value)
            }

        }

        for (doc in state.documents) {
            doc.error = validateDocument(doc)
            // sendingState is set to false only when at least one document exists.
            sendingState.value = false
        }

        if (state.errors.isNotEmpty() ||
            hasFieldErrors(state.attributes) ||
            hasDocumentErrors(state.documents)
        ) {
            // On any error the state is only re-emitted, so the screen can show the messages
            // written into the attributes and documents.
            val copy = stateRelay
            copy.accept(state.copy())
        } else {
            // The body maps each attribute's columnName to its value. Attribute types the when
            // does not list are left out.
            val body = mutableMapOf<String, Any?>()
            val gson = Gson()

            state.attributes.forEach { attr ->
                when (attr) {
                    is DictAttribute ->
                        when (attr.isMultiple) {
                            false ->
                                putDictSelection(attr, body)
                            true ->
                                putDictAttribute(attr, body)
                        }
                    is TextAttribute ->
                        when (attr.isMultiple && attr is MultipleValAttribute) {
                            false ->
                                if (attr.isPhone) {
                                    // If the formatted phone starts with 7, that digit becomes 8.
                                    // Example: a formatted "7123" is sent as "8123".
                                    body[attr.columnName] =
                                        PhoneFormatter.format(attr.value)
                                            .let { if (it.startsWith('7')) "8" + it.substring(1) else it }
                                } else {
                                    body[attr.columnName] = attr.value
                                }
                            true ->
                                putMultipleValAttribute(attr as MultipleValAttribute, body)
                        }
                    is DateAttribute ->
                        putDateAttribute(attr, body)
                    is BooleanAttribute ->
                        putBooleanAttribute(attr, body)
                }
            }

            // Submission dereferences provider and theme with !!, so a null in either throws here;
            // the account may be absent when the provider's prLsLess flag allows it.
            addDisposable(
                questionInteractor.sendServiceRequest(
                    kdService = state.provider!!.idCrmProvider.toInt(),
                    idService = state.theme!!.uuid,
                    nnLs = state.account?.number.orEmpty(),
                    serviceInfo = gson.toJson(body),
                    vlDocs = state.files
                ).subscribeOn(schedulers.ioScheduler)
                    .observeOn(schedulers.mainScheduler)
                    .doOnSubscribe { loadingState.value = true }
                    .doFinally { loadingState.value = false }
                    .subscribe(
                        {
                            // The server's reply text is shown as a message, and stepNumber
                            // returns to 0.
                            messageEvents.postValue(SingleUseValue(it))
                            stepNumber.value = 0
                            // The redirect is posted only when an account was chosen. Its flag is
                            // true when the full cached account list has more than one entry.
                            state.account?.let {
                                redirectEvent.postValue(
                                    SingleUseValue(RedirectComposed(
                                        it,
                                        accounts.size > 1
                                    ))
                                )
                            }
                        },
                        { error ->
                            logError(error)
                            // Any failure shows a generic message and leaves the form state
                            // unchanged, so the user can send again.
                            messageEvents.postValue(SingleUseValue("Ошибка сервера"))
                        }
                    )
            )
        }
    }


    /**
     * Checks run in order and the first match wins. A required empty field gets the empty-field
     * message, and an optional empty field passes even when a regex is set. After that come the
     * e-mail check and then the TextAttribute regex.
     */
    fun validateValue(attributes: Attribute, value: String): String {
        val message = "Неправильный формат"
        return when {
            value.isEmpty() && attributes.isRequired ->
                "Поле не должно быть пустым"
            value.isEmpty() ->
                ""
            attributes.isEmail && !attributes.isEmailValid(value) ->
                "Некорректный e-mail"
            attributes.isPhone && attributes is TextAttribute && attributes.regex.isNotEmpty()
                    && !attributes.getFormattedRegex().matches(value) ->
                message
            attributes is TextAttribute && attributes.regex.isNotEmpty()
                    && !attributes.getFormattedRegex().matches(value) ->
                message
            else ->
                ""
        }
    }

    /**
     * Only the total file list is checked, so one attached file satisfies every required document.
     */
    fun validateDocument(document: Document): String =
        if (stateRelay.value!!.files.isEmpty() && document.prRequired)
            "Поле не должно быть пустым"
        else
            ""

    /**
     * errors needs a slot for each formatted value, and each slot is overwritten with that value's
     * result.
     */
    fun validateMultipleValues(atr: MultipleValAttribute) {
        for (index in atr.getFormattedValues().indices) {
            atr.errors[index] = validateValue(atr, atr.getFormattedValues()[index])
        }
    }

    /**
     * Clears the document errors in place without emitting, and sets sendingState to true.
     */
    fun resetDocumentErrors() {
        sendingState.value = true
        stateRelay.value!!.documents.forEach {
            it.error = ""
        }
    }

    /**
     * map is used only for its side effect. The result is true if any attribute has a non-empty
     * error, or any MultipleValAttribute has a non-empty entry in errors.
     */
    fun hasFieldErrors(attributes: List<Attribute>): Boolean {
        var hasErrors = false
        attributes.map {
            hasErrors = if (it is MultipleValAttribute)
                hasErrors || it.errors.firstOrNull { error -> error.isNotEmpty() } != null
            else
                hasErrors || it.error.isNotEmpty()
        }
        return hasErrors
    }

    /**
     * Returns true when at least one document has a non-empty error.
     */
    fun hasDocumentErrors(documents: List<Document>): Boolean {
        var hasErrors = false
        documents.map {
            hasErrors = hasErrors || it.error.isNotEmpty()
        }
        return hasErrors
    }

    /**
     * Reveals the attribute fields that selectService kept hidden because FAQ items were returned.
     */
    fun showAttributes() {
        val state = stateRelay.value!!
        stateRelay.accept(
            state.copy(allowRenderAttributes = true)
        )
    }
}
