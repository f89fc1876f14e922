/*
 * Runs the registration form: loads the visible form attributes and elements, validates the user's
 * input, checks the agreement checkbox and the password match, then submits registration and turns
 * the reply into a RegistrationResult. Both loading and submitting write into the shared
 * authorizationRepo. The password check and the result mapping later read that shared user data
 * back. checkRegistrationForms runs its steps in a fixed order, and any error ends the chain
 * before registration is sent.
 */
package app.profile.fillempty

import app.account.validation.FormField.REGISTRATION_AGREEMENT
import app.account.validation.FormField.REGISTRATION_FORMS_REQUIRED
import app.account.validation.FormField.REGISTRATION_FORMS_VALID
import app.account.validation.FormField.REGISTRATION_PASSWORDS
import app.api.AuthApi2 as AuthApi
import app.di.RangeProvider
import app.form.validation.AttributeErrorValidator
import app.form.validation.RequiredAttributesValidator
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class RegistrationInteractor(
        private val authorizationRepo: AuthApi,
        private val registrationRepo: RegistrationRepository,
        private val attributesRequiredUseCase: AttributeErrorValidator,
        private val attributesDataCorrectUseCase: RequiredAttributesValidator,
        private val resources: RegistrationResources,
        private val dateRestrictionsProvider: RangeProvider
) : RegistrationFormsRepo {

    /**
     * Compares the values stored in the shared user data, so it is only meaningful after
     * setResponseAttributes has run.
     */
    private fun isInputPasswordsMatches(): Boolean {
        return authorizationRepo.user.password == authorizationRepo.user.passwordRepeat
    }

    /**
     * Проверка заполненности обязательных полей.
     */
    private fun checkRequiredFilled(attrs: List<Attribute>): Completable =
            attributesRequiredUseCase.transform(attrs to REGISTRATION_FORMS_REQUIRED)

    /**
     * Its Single emits the attribute list that is then passed on for registration.
     */
    private fun checkAttributesDataCorrect(attrs: List<Attribute>) =
            attributesDataCorrectUseCase.transform(attrs to REGISTRATION_FORMS_VALID)

    private fun isRequiredFilled(attrs: List<Attribute>): Single<List<Attribute>> {
        // Deferred so the validator runs only on subscription, after the required-fields
        // Completable has completed.
        return Single.defer { checkAttributesDataCorrect(attrs) }
    }

    /**
     * Чекбокс согласия (kd_element 23): отсутствующий или скрытый считается отмеченным.
     */
    private fun isUserAgreed(elements: List<Element>) =
            elements.firstOrNull { it.nmElementType == "CHECKBOX" && it.kdElement == 23 }
                    ?.let { it.isPrVisible.not() || it.value?.toBoolean() == true }
                    ?: true

    /**
     * Runs only once both requests succeed. It stores the visible attributes in authorizationRepo
     * as a side effect and drops hidden elements.
     */
    private fun loadUiFormsZipper(): (List<Attribute>, List<Element>) -> RegistrationUiForms =
            { attributes, elements ->
                val visibleAttributes = attributes.filter { it.isPrVisible }
                authorizationRepo.setAttributes(visibleAttributes)
                val visibleElements = elements.filter { it.isPrVisible }
                RegistrationUiForms(visibleAttributes, visibleElements)
            }

    private fun doRegistration(elements: List<Element>, updatedAttrs: List<Attribute>): Single<Datum> {
        // For a visible agreement checkbox, a value of "true" in any letter case passes. A null,
        // "1" or any other text fails and returns the agreement error before any shared state is
        // written.
        if (!isUserAgreed(elements)) {
            return Single.error(
                    DataValidationException(resources.errorUserAgreementMessage(), REGISTRATION_AGREEMENT)
            )
        }
        // These writes must come before isInputPasswordsMatches, which compares
        // authorizationRepo.user fields rather than updatedAttrs.
        authorizationRepo.setAttributes(updatedAttrs)
        authorizationRepo.setResponseAttributes(authorizationRepo.attributeList)
        return if (isInputPasswordsMatches()) {
            registrationRepo.userRegistration(authorizationRepo.user, updatedAttrs, elements)
        } else {
            Single.error(
                    DataValidationException(resources.errorPasswordMessage(), REGISTRATION_PASSWORDS)
            )
        }
    }

    private fun registerUser(
            elements: List<Element>,
            updatedAttrs: List<Attribute>
    ): Single<Datum> {
        // Deferring keeps the agreement check and the writes into authorizationRepo from running
        // until subscription.
        return Single.defer { doRegistration(elements, updatedAttrs) }
    }

    private fun Datum.toRegistrationResult(): RegistrationResult {
        // Stores the profile id, or an empty string when it is absent, before building the result.
        // A missing regType or nmResult also becomes an empty string.
        authorizationRepo.setUserID(idProfile ?: "")
        return RegistrationResult(
                authorizationRepo.systemSettings.providerRegType ?: "",
                nmResult ?: "")
    }

    /**
     * Passes the provider's range through unchanged.
     */
    override fun getDateRestrictions(): Pair<Int, Int> = dateRestrictionsProvider.range

    /**
     * Видимые атрибуты и элементы формы регистрации.
     */
    override fun getRegistrationUiForms(): Single<RegistrationUiForms> =
            Singles.zip(registrationRepo.getUiForms(),
                    registrationRepo.getUiElements(),
                    loadUiFormsZipper())
                    .subscribeOn(Schedulers.io())

    override fun checkRegistrationForms(attrs: List<Attribute>, elements: List<Element>): Single<RegistrationResult> {
        // The steps run in this order: required-fields check, data validation, registration, then
        // mapping. An error at any step, including a DataValidationException from the agreement or
        // password check, ends the Single with that error. The whole chain subscribes on the io
        // scheduler.
        return checkRequiredFilled(attrs)
                .andThen(isRequiredFilled(attrs))
                .flatMap { updatedAttrs -> registerUser(elements, updatedAttrs) }
                .map { it.toRegistrationResult() }
                .subscribeOn(Schedulers.io())
    }

    override fun getEmptyElements(): Single<List<Element>> {
        // Keeps only elements whose kdElement is 24. No scheduler is set, so the request runs
        // wherever the caller subscribes.
        return registrationRepo.getUiElements().map { filterAgreementElements(it) }
    }

    override fun getRequiredElements(): Single<List<Element>> {
        // Works like getEmptyElements but keeps kdElement 437.
        return registrationRepo.getUiElements().map { filterEmailAgreeElements(it) }
    }

    companion object {
        private fun filterAgreementElements(list: List<Element>) = list
                .filter { it.kdElement == 24 }

        private fun filterEmailAgreeElements(list: List<Element>) = list
                .filter { it.kdElement == 437 }
    }
}
