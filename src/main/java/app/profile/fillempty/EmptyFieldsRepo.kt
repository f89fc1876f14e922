/*
 * Declares the data source behind filling empty profile fields: three sources of empty attributes,
 * each paired with an optional list of disabled elements, plus the profile element list and the
 * call that submits filled attributes for a profile id.
 */
package app.profile.fillempty

import app.di.Optional
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.DisabledElement
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface EmptyFieldsRepo {

    fun getEmptyFieldsFromSms(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>>

    fun fillEmptyProfileFields(attrs: List<Attribute>, idProfile: String): Single<Example>

    fun getEmptyFieldsFromProfile(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>>

    fun getEmptyProfileElements(): Single<List<Element>>

    fun getEmptyFieldsFromAuth(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>>
}
