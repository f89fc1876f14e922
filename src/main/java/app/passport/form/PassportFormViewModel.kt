/*
 * Holds the state of a passport form screen: it loads passport details and a country list into
 * LoadableState holders, checks form input, and sends the form through PassportDataSource.
 * Validation runs in two stages, required fields first and then per-field rules from
 * PassportValidator. Every failure is pushed as a one-shot PassportFormError or SnilsError to
 * LiveData that the screen observes. Saving reads the mutable string fields rather than the
 * arguments given to validation, so those fields have to hold the form input before
 * savePassportDetails runs. Each Rx stream is subscribed on the io scheduler, observed on the main
 * scheduler, and registered with addDisposable.
 */
package app.passport.form

import androidx.lifecycle.LiveData
import app.core.util.SingleLiveEvent
import app.core.util.SingleUseValue
import app.account.view.AccountView as ProfileView
import app.profile.impl.PassportDataSource
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.RxExtensions
import app.ui.base.SchedulerProvider
import androidx.lifecycle.MutableLiveData
import profile.passport.error.PassportFormError
import profile.passport.error.SnilsError
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetailsResult

class PassportFormViewModel(
    val router: ProfileView,
    val schedulers: SchedulerProvider,
    val passportDataInteractor: PassportDataSource
) : BaseViewModel2() {

    var loading = false
    /**
     * Each error is wrapped in a SingleUseValue so it is consumed once; several setValue calls in
     * one validation pass replace each other, and an observer that is inactive at that moment sees
     * only the last one.
     */
    private val _errors = MutableLiveData<SingleUseValue<PassportFormError>>()
    val errors: LiveData<SingleUseValue<PassportFormError>> get() = _errors
    private val _snilsErrors = MutableLiveData<SingleUseValue<SnilsError>>()
    val snilsErrors: LiveData<SingleUseValue<SnilsError>> get() = _snilsErrors
    val passportDetails = LoadableState<PassportDetails>()
    val savePassportResult = LoadableState<SavePaspDetailsResult>()
    /**
     * These are the allowed citizenship codes for validation; while this holds no value,
     * validatePassportData passes an empty list to PassportValidator.
     */
    val citizenshipCodes = MutableLiveData<Array<String>>()
    val countryList = LoadableState<List<CountryData>>()
    var countries = emptyList<CountryData>()
    var passportSession = ""
    var citizenship = ""
    var passportSeries = ""
    var passportNumber = ""
    var dateOfIssue = ""
    var issuingAuthority = ""
    var placeOfBirth = ""
    var departmentCode = ""
    var registrationAddress = ""

    val successMessage = SingleLiveEvent<Any>()

    /**
     * This is false until details have loaded and false when pr_show is anything but true.
     */
    fun isPassportShown(): Boolean = passportDetails.data.value?.pr_show == true

    /**
     * Details are fetched on the io scheduler and delivered on the main scheduler; bindLoadable
     * ties the stream to passportDetails, whose data feeds isPassportShown.
     */
    fun loadPassportDetails() {
        val d = passportDataInteractor.getPassportDetails()
            .observeOn(schedulers.mainScheduler())
            .subscribeOn(schedulers.ioScheduler())

        addDisposable(RxExtensions.bindLoadable(d, passportDetails))
    }

    fun savePassportDetails() {
        // The arguments are positional, so their order must match the SavePaspDetails constructor.
        val data = SavePaspDetails(
            citizenship,
            passportSeries,
            passportNumber,
            dateOfIssue,
            issuingAuthority,
            placeOfBirth,
            departmentCode,
            registrationAddress,
        )

        val d = passportDataInteractor.savePaspDetails(data)
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainScheduler())
            .doOnSuccess { onSavePassportSuccess(it) }

        addDisposable(RxExtensions.bindLoadable(d, savePassportResult))
    }

    /**
     * It is called only from the save stream's doOnSuccess.
     */
    private fun onSavePassportSuccess(result: SavePaspDetailsResult) {
        successMessage.setNull()
    }

    /**
     * This returns true only when both stages pass. If any required field is empty, the second
     * stage is skipped, so an empty passport number with an unknown citizenship yields
     * PASSPORT_NUMBER_EMPTY_ERROR and no INCORRECT_CITIZENSHIP.
     */
    fun validatePassportForm(
        citizenship: String,
        passportSession: String,
        passportNumber: String,
        dateOfIssue: String,
        issuingAuthority: String,
        placeOfBirth: String,
        departmentCode: String,
        registrationAddress: String
    ): Boolean {
        val validatedFields = validateRequiredFields(citizenship, passportSession, passportNumber)
        if (!validatedFields) return false

        val validatedData = validatePassportData(
            citizenship = citizenship,
            passportSession = passportSession,
            passportNumber = passportNumber,
            dateOfIssue = dateOfIssue,
            issuingAuthority = issuingAuthority,
            placeOfBirth = placeOfBirth,
            departmentCode = departmentCode,
            registrationAddress = registrationAddress
        )

        if (!validatedData) return false

        return true
    }

    /**
     * An empty value counts as valid, and only the length is checked, not the characters. For
     * example, "123" has length 3, so SNILS_LENGTH_ERROR is posted and false is returned; a
     * 12-character string fails the same way.
     */
    fun validateSnils(snils: String): Boolean {
        if (snils.length != 11 && snils.isNotEmpty()) {
            _snilsErrors.setValue(
                app.core.util.SingleUseValue(
                    SnilsError.SNILS_LENGTH_ERROR
                )
            )
            return false
        }

        return true
    }

    private fun validatePassportData(
        citizenship: String,
        passportSession: String,
        passportNumber: String,
        dateOfIssue: String,
        issuingAuthority: String,
        placeOfBirth: String,
        departmentCode: String,
        registrationAddress: String
    ): Boolean {

        val validator = PassportValidator
        // Citizenship is checked first, and on failure the method returns before any field rule
        // runs, so only INCORRECT_CITIZENSHIP is posted.
        var isValid = validator.isAvailableCitizenship(
            citizenship = citizenship,
            availableCountries = citizenshipCodes.value?.toList() ?: emptyList()
        )
        if (!isValid) {
            _errors.setValue(
                app.core.util.SingleUseValue(
                    PassportFormError.INCORRECT_CITIZENSHIP
                )
            )
            return false
        }

        // This one isRussia result selects the rule set for all six field checks below.
        val rulesForCitizenShip = validator.isRussia(citizenship = citizenship)

        val isPassSessionValid = validator.isValidPassportSession(
            passportSession = passportSession,
            isRussian = rulesForCitizenShip
        )

        val isPassNumberValid = validator.isValidPassportNumber(
            passportNumber = passportNumber,
            isRussian = rulesForCitizenShip
        )

        val isIssuingAuthorityValid = validator.isValidIssuingAuthority(
            issuingAuthority = issuingAuthority,
            isRussian = rulesForCitizenShip
        )
        val isPlaceOfBirthValid = validator.isValidPlaceOfBirth(
            placeOfBirth = placeOfBirth,
            isRussian = rulesForCitizenShip
        )
        val isRegistrationAddressValid = validator.isValidRegistrationAddress(
            registrationAddress = registrationAddress,
            isRussian = rulesForCitizenShip
        )

        val isDepartmentCodeValid = validator.isValidDepartmentCode(
            departmentCode = departmentCode,
            isRussian = rulesForCitizenShip
        )

        // All six checks have already run, so every failing field gets its own error, posted in
        // this fixed order, rather than stopping at the first failure.
        if (!isPassSessionValid)  _errors.setValue(
            app.core.util.SingleUseValue(
                PassportFormError.PASSPORT_SESSION_INCORRECT
            )
        )

        if (!isPassNumberValid)  _errors.setValue(
            app.core.util.SingleUseValue(
                PassportFormError.PASSPORT_NUMBER_INCORRECT
            )
        )

        if (!isIssuingAuthorityValid)  _errors.setValue(
            app.core.util.SingleUseValue(
                PassportFormError.PASSPORT_ISSUING_AUTHORITY_INCORRECT
            )
        )

        if (!isPlaceOfBirthValid) {
            _errors.setValue(
                app.core.util.SingleUseValue(
                    PassportFormError.PASSPORT_PLACE_OF_BIRTH_INCORRECT
                )
            )
        }

        if (!isRegistrationAddressValid) {
            _errors.setValue(
                app.core.util.SingleUseValue(
                    PassportFormError.PASSPORT_ADDRESS_REGISTRATION_INCORRECT
                )
            )
        }

        if (!isDepartmentCodeValid) {
            _errors.setValue(
                app.core.util.SingleUseValue(
                    PassportFormError.PASSPORT_DEPARTMENT_CODE_INCORRECT
                )
            )
        }

        // The result is false if any one of the six checks failed. Overwriting the earlier
        // citizenship result loses nothing, because reaching this line means it was true.
        isValid = isPassSessionValid && isPassNumberValid && isIssuingAuthorityValid && isPlaceOfBirthValid
            && isRegistrationAddressValid && isDepartmentCodeValid

        return isValid
    }

    /**
     * One error is posted per empty field, and all three fields are checked even after one fails.
     * Only emptiness is tested, so a string of spaces passes here.
     */
    private fun validateRequiredFields(
        citizenship: String,
        passportSession: String,
        passportNumber: String
    ): Boolean {
        if (citizenship.isEmpty()) {
            _errors.setValue(
                app.core.util.SingleUseValue(
                    PassportFormError.CITIZENSHIP_EMPTY_ERROR
                )
            )
        }
        if (passportSession.isEmpty()) {
            _errors.setValue(
                app.core.util.SingleUseValue(
                    PassportFormError.PASSPORT_SESSION_EMPTY_ERROR
                )
            )
        }
        if (passportNumber.isEmpty()) {
            _errors.setValue(
                app.core.util.SingleUseValue(
                    PassportFormError.PASSPORT_NUMBER_EMPTY_ERROR
                )
            )
        }
        return !(citizenship.isEmpty() || passportSession.isEmpty() || passportNumber.isEmpty())
    }

    /**
     * The loaded list goes only into countryList; citizenshipCodes, which validation reads, is not
     * filled by this method.
     */
    fun loadCountryList() {
        val d = passportDataInteractor.getCountryList()
            .observeOn(schedulers.mainScheduler())
            .subscribeOn(schedulers.ioScheduler())
        addDisposable(RxExtensions.bindLoadable(d, countryList))
    }
}
