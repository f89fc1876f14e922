/*
 * Runs an add-account form on Rx io threads. getFormsAndElements loads attributes and elements
 * together, caches them, and pushes their visible subset into a BehaviorSubject that the returned
 * Observable replays. validateAttribute writes each edited value into the repository's pending
 * AccountToAdd and re-emits the form when the provider changes. getAddResult validates the form,
 * calls the add endpoint and maps its reply to an AccountAddResult or an
 * AccountAdditionalException. validateAttribute and getOptions read the cached lists, which stay
 * null until getFormsAndElements has run.
 */
package account.add.presenter

import app.account.validation.DataValidationExceptionType
import app.account.validation.AccountNumberError as ErrorType
import app.api.AppDataSource
import app.form.validation.AdditionFormView
import app.form.validation.AttributeErrorValidator
import app.form.validation.RequiredAttributesValidator
import app.beltevia.LsRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd
import ru.valledex.lkkcomu.domain.entity.account.AccountFormsAndElements
import ru.valledex.lkkcomu.domain.exceptions.AccountException
import ru.valledex.lkkcomu.domain.interactor.account.addition.exceptions.AccountAdditionalException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import java.util.concurrent.atomic.AtomicReference

class AccountAddPresenter(
    private val lsRepository: LsRepository,
    private val uiAttributesRepo: AdditionFormView,
    private val accountRepo: AppDataSource,
    private val attributesRequiredUseCase: AttributeErrorValidator,
    private val attributesDataCorrectUseCase: RequiredAttributesValidator,
) : AccountAddInteractor {
    /**
     * Written on each form load and read by validateAttribute and getOptions, which may run on
     * other io threads.
     */
    private val attrs = AtomicReference<List<Attribute>>()
    private val elements = AtomicReference<List<Element>>()

    @Volatile
    private var errorHelperElement: Element? = null
    /**
     * Keeps the latest visible form, so any new subscriber gets it at once;
     * detectIfEmailCheckboxPresent also reads it back.
     */
    private val data: BehaviorSubject<AccountFormsAndElements> = BehaviorSubject.create()
    /**
     * Set while the form loads and copied onto the pending account only after a successful add.
     */
    private var withEmailCheckBox = false

    override fun loadAccountToAdd(): Single<AccountToAdd> {
        return Single.fromCallable<AccountToAdd> {
            accountRepo.accountToAdd
        }.subscribeOn(Schedulers.io())
    }

    override fun getTitle(): String {
        return accountRepo.accountToAddProviderName
    }

    /**
     * The empty deferred Completable plus subscribeOn starts the whole chain on io; each andThen
     * subscribes only after the previous step completes, so a validation error stops the chain
     * before addAccount is called.
     */
    override fun getAddResult(): Single<AccountAddResult> = Completable.defer({ Completable.complete() })
            .subscribeOn(Schedulers.io())
            .andThen(checkRequiredFilled())
            .andThen(isDataCorrect())
            .andThen(accountRepo.addAccount())
            .flatMap<AccountAddResult> { example ->
                if (!example.isSuccess || example.data.isNullOrEmpty()) {
                    // Fails when the response is unsuccessful or its data list is null or empty,
                    // passing the server's errCode and errText on.
                    return@flatMap Single.error(
                        AccountAdditionalException(
                            ErrorType.ERROR_SYSTEM,
                            example.errCode,
                            example.errText
                        )
                    )
                } else {
                    // Only the first entry is used; the emptiness check above ensures there is
                    // one.
                    val data = example.data!![0]
                    // An entry-level failure reports kdResult, turned into a string, as the error
                    // code.
                    if (!data.isSuccess()) {
                        val errCode = data.kdResult
                        val errMessage = data.nmResult
                        return@flatMap Single.error(
                            AccountAdditionalException(
                                ErrorType.ERROR_SYSTEM,
                                errCode.toString(),
                                errMessage
                            )
                        )
                    }
                    // Stores the returned service id and the checkbox flag captured at form load
                    // on the pending account.
                    accountRepo.accountToAdd.idService = data.idService
                    accountRepo.accountToAdd.withEmailCheckBox = withEmailCheckBox

                    accountRepo.setFirstAccountsScreenLaunch(true)

                    // A null idService or nmResult becomes an empty string in the result.
                    return@flatMap Single.just(
                        AccountAddResult(
                            data.idService ?: "", data.isPrConfirmQuestion, data.nmResult.orEmpty()
                        )
                    )
                }
            }

    override fun validateAttribute(attribute: Attribute, value: String): Completable {
        return Completable.fromRunnable {
            // Registers the attribute with the form view, so later required and correctness checks
            // see it.
            uiAttributesRepo.addAttribute(attribute)
            val account = accountRepo.accountToAdd
            // The provider name is set only when the provider attribute is validated; when the value
            // matches no dictionary entry, or the attribute has none, it becomes empty.
            if (attribute.isKdProvider()) {
                setAccountToAddProviderName(attribute.vlDict?.firstOrNull { it.nnCode.equals(value) }?.nmValue.orEmpty())
            }
            with(account) {
                when (attribute.nmColumn) {
                    // Blank values leave the previous number unchanged; "12" sets 12, while a
                    // non-numeric value makes toInt throw, and the Completable emits that as an
                    // error.
                    AccountToAdd.PROVIDER_CODE -> if (value.isNotBlank()) provider = value.toInt()
                    AccountToAdd.KD_LS_OWNER_TYPE_CODE -> if (value.isNotBlank()) boundedType =
                        value.toInt()

                    // The account number is stored as given, even when blank.
                    AccountToAdd.NN_LS_CODE -> accountNumber = value
                }
                accountRepo.accountToAdd = this
            }
            // the set of shown elements depends on the provider, so refresh only when it changes
            if (attribute.isKdProvider()) {
                filterAndUpdateElements(
                    attrs.get(),
                    elements.get()
                )
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun getOptions(): Single<Pair<String?, String?>> {
        return Single.defer {
            // Uses the provider's value, or its default, from the cached attributes; before the
            // form loads this list is empty.
            val kdProviderValue = getKdProvider(attrs.get().orEmpty())
            if (kdProviderValue.isNotEmpty()) {
                // blockingGet waits on the io thread; if it throws, Single.defer turns the
                // exception into an error.
                val logo = lsRepository.getServiceName(kdProviderValue).blockingGet()
                // First is the provider's service name, second is the account number attribute's
                // tip text or null.
                Single.just(Pair(logo, getEmptyAccountNumberHint(attrs.get())))
            } else {
                // With no provider chosen the error carries the help element's text, if any.
                Single.error(accountException())
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Only clears errors and hides the form; the add request itself is made by getAddResult.
     */
    override fun addAccount(): Completable {
        return Completable.fromRunnable {
            uiAttributesRepo.clearErrors()
            uiAttributesRepo.hideForm()
        }.subscribeOn(Schedulers.io())
    }

    override fun getFormsAndElements(): Observable<AccountFormsAndElements> {
        // The zipper's Unit result is only a signal; flatMapObservable then switches to data,
        // which already holds the emission made inside the zipper and never completes here.
        return Single.zip(
            lsRepository.getAttributes(),
            lsRepository.getElements().map { elements ->
                elements.filterNonDynamicListElements()
            },
            BiFunction<List<Attribute>, List<Element>, Unit> { attributeList, elementList ->
                uiAttributesRepo.setAttributes(attributeList)
                uiAttributesRepo.setElements(elementList)
                attrs.set(attributeList)
                elements.set(elementList)
                filterAndUpdateElements(attributeList, elementList)
                // Must follow filterAndUpdateElements, because it reads data.value; in the other
                // order it would see the previous form or null.
                detectIfEmailCheckboxPresent()
            }
        ).flatMapObservable {
            data
        }.subscribeOn(Schedulers.io())
    }

    private fun checkRequiredFilled(): Completable = Completable.defer {
        // Deferred, so the attributes are read when the chain reaches this step, not when
        // getAddResult is called.
        attributesRequiredUseCase.transform(
            uiAttributesRepo.getAttributes() to DataValidationExceptionType.ACCOUNT_ADD_FORMS
        )
    }

    private fun isDataCorrect(): Completable {
        return Single.defer {
            // The validator returns an attribute list that is written back to the form view before
            // the value is dropped.
            attributesDataCorrectUseCase.transform(
                uiAttributesRepo.getAttributes() to DataValidationExceptionType.ACCOUNT_ADD_FORMS
            )
        }.doOnSuccess { uiAttributesRepo.setAttributes(it) }
            .ignoreElement()
    }

    // element with kdElement 28 is the e-mail checkbox
    private fun detectIfEmailCheckboxPresent() {
        val formsAndElements = data.value
        val emailCheckbox = formsAndElements?.elements?.firstOrNull { it.kdElement == 28 }
        // data holds only visible elements, so this is false whenever the checkbox is hidden or
        // absent.
        withEmailCheckBox = emailCheckbox != null && emailCheckbox.isPrVisible
    }

    private fun List<Element>.filterNonDynamicListElements(): List<Element> {
        // Every help-error element is removed from the list; with several, the last one stays in
        // errorHelperElement.
        return filterNot {
            it.isAccountNumberHelpError.also { found ->
                if (found) errorHelperElement = it
            }
        }
    }

    private fun filterAndUpdateElements(
        list: List<Attribute>,
        elements: List<Element>
    ) {
        // Provider "5" keeps the element with kdElement 29, while "2" or an empty provider drops
        // it; both lists are then cut to visible entries, and a null isPrVisible on an attribute
        // counts as hidden.
        val isSpecial = isSpecialProvider(getKdProvider(list))
        val elementList = if (isSpecial) elements else elements.filterNot { it.kdElement == 29 }
        val visibleAttributes = list.filter { it.isPrVisible == true }
        val visibleElements = elementList.filter { it.isPrVisible }
        data.onNext(AccountFormsAndElements(visibleAttributes, visibleElements))
    }

    private fun getEmptyAccountNumberHint(list: List<Attribute>?): String? {
        // Returns null when the list is null or has no account number attribute.
        return list?.firstOrNull(Attribute::isAccountNumber)?.tipText
    }

    private fun getKdProvider(list: List<Attribute>): String {
        val attribute = list.firstOrNull(Attribute::isKdProvider)
        // value wins over vlDefault: a null value with default "3" gives "3", and both null give
        // "".
        return (attribute?.value ?: attribute?.vlDefault).orEmpty()
    }

    private fun accountException(): AccountException {
        // Takes the first content entry's text only when non-empty; otherwise the exception
        // message is empty.
        val details: String? =
            errorHelperElement?.content?.firstOrNull()?.vlContent?.takeIf { contents -> contents.isNotEmpty() }
        return AccountException(details.orEmpty())
    }

    // providers whose forms keep the element with kdElement 29
    private val isSpecialProvider: (String) -> Boolean
        get() = { providerValue ->
            listOf("1", "5", "10", "12", "3", "13", "7").contains(providerValue)
        }

    /**
     * Stores the name that getTitle later returns from the repository.
     */
    fun setAccountToAddProviderName(providerName: String) {
        accountRepo.accountToAddProviderName = providerName
    }

    companion object
}
