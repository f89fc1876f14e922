/*
 * Declares how empty profile fields are filled: a pair of date bounds, forms loaded for a chosen
 * mode, and submission of attributes and elements for a profile id, flagged as coming from SMS or
 * not.
 */
package app.profile.fillempty

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface FillEmptyFieldsUseCase {

    fun getDateRestrictions(): Pair<Int, Int>

    fun loadRegistrationForms(mode: FillEmptyFieldsMode): Single<RegistrationUiForms>

    fun fillEmptyFields(
        attrs: List<Attribute>,
        elements: List<Element>,
        isFromSms: Boolean,
        idProfile: String
    ): Single<FillEmptyFieldsResult>
}
