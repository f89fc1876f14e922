/*
 * Loads the forms for filling missing profile data and submits the filled values. Loading zips the
 * attribute source chosen by mode with the profile element list, then filters both into
 * RegistrationUiForms, all subscribed on the IO scheduler. Submitting first validates the
 * attributes, then passes the phone attribute to the authorization API, and only after that sends
 * the attributes to the repository, turning its reply into a result message.
 */
package app.profile.fillempty

import app.account.validation.DataValidationExceptionType
import app.api.AuthApi2
import app.di.Optional
import app.di.RangeProvider
import app.form.validation.AttributeErrorValidator
import app.form.validation.RequiredAttributesValidator
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.DisabledElement
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class FillEmptyFieldsInteractor(
    private val emptyFieldsRepo: EmptyFieldsRepo,
    private val attributesDataCorrectUseCase: RequiredAttributesValidator,
    private val attributesRequiredUseCase: AttributeErrorValidator,
    private val authorizationRepo: AuthApi2,
    private val dateRestrictionsProvider: RangeProvider,
) : FillEmptyFieldsUseCase {

    override fun getDateRestrictions() = dateRestrictionsProvider.range

    /**
     * All three sources must succeed; an error from any one of them fails the whole Single.
     */
    override fun loadRegistrationForms(mode: FillEmptyFieldsMode): Single<RegistrationUiForms> = Singles
        .zip(
            getAttributesByMode(mode),
            emptyFieldsRepo.getEmptyProfileElements(),
            loadUiFormsZipper()
        ).subscribeOn(Schedulers.io())

    override fun fillEmptyFields(
        attrs: List<Attribute>,
        elements: List<Element>,
        isFromSms: Boolean,
        idProfile: String
    ): Single<FillEmptyFieldsResult> = validateAttributes(attrs)
        .flatMap {
            // The phone comes from the attribute whose nmColumn is NN_PHONE; if there is no such
            // attribute, or its value is null, an empty string is set.
            val newPhone = it.find { item -> item.nmColumn == "NN_PHONE" }?.value ?: ""
            authorizationRepo.setPhone(newPhone)
            // The phone is written to the user's phoneNumber only outside the SMS flow.
            if (!isFromSms) {
                authorizationRepo.user.phoneNumber = newPhone
            }
            // The message is nmResult of the first data entry, or an empty string when data is
            // null or empty.
            emptyFieldsRepo.fillEmptyProfileFields(it, idProfile)
                .map { example ->
                    FillEmptyFieldsResult(
                        resultMessage = example.data?.firstOrNull()?.nmResult ?: ""
                    )
                }
        }

    /**
     * The when has no else branch, so every mode must have its own branch that picks a repository
     * source.
     */
    private fun getAttributesByMode(mode: FillEmptyFieldsMode): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>> =
        when (mode) {
            FillEmptyFieldsMode.FROM_AUTH -> emptyFieldsRepo.getEmptyFieldsFromAuth()
            FillEmptyFieldsMode.FROM_SMS -> emptyFieldsRepo.getEmptyFieldsFromSms()
            FillEmptyFieldsMode.FROM_PROFILE -> emptyFieldsRepo.getEmptyFieldsFromProfile()
        }

    private fun loadUiFormsZipper(): (Pair<List<Attribute>, Optional<List<DisabledElement>>>, List<Element>) -> RegistrationUiForms =
        fun(
            attrsE: Pair<List<Attribute>, Optional<List<DisabledElement>>>,
            elements: List<Element>
        ): RegistrationUiForms {
            val attrs = attrsE.first
            // Disabled elements become their kdElement values, with -1 for a null one; the list is
            // null when the Optional holds nothing.
            val filteredELements = attrsE.second.getOrNull()?.map { it.kdElement ?: -1 }
            // By default an element is kept only if isPrVisible is exactly true, so a null flag
            // counts as hidden.
            var elementsT = elements.filter { it.isPrVisible == true }
            // When disabled elements are known, they decide instead of the visibility flag
            if (filteredELements != null) {
                // Example: disabled kdElement values 5 and 7 drop elements 5 and 7 and keep every
                // other element, even one whose isPrVisible is false.
                elementsT = elements.filter { !filteredELements.contains(it.kdElement) }
            }
            // Attributes are always filtered by isPrVisible == true, whether or not a disabled
            // list is present.
            return RegistrationUiForms(
                attrs.filter { it.isPrVisible == true },
                elementsT
            )
        }

    /**
     * The check tagged FILL_EMPTY_PROFILE_ATTRS_REQUIRED runs first, and only if it completes does
     * the check tagged FILL_EMPTY_PROFILE_ATTRS_VALID run and emit the list that fillEmptyFields
     * passes on.
     */
    private fun validateAttributes(attrs: List<Attribute>): Single<List<Attribute>> {
        return attributesRequiredUseCase.transform(attrs to DataValidationExceptionType.FILL_EMPTY_PROFILE_ATTRS_REQUIRED).andThen(
            attributesDataCorrectUseCase.transform(attrs to DataValidationExceptionType.FILL_EMPTY_PROFILE_ATTRS_VALID)
        )
    }

}
