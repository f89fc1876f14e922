/*
 * Declares access to registration forms: a pair of date bounds, the forms themselves, the empty
 * and required element lists, and a check of filled attributes and elements that returns a
 * RegistrationResult.
 */
package app.profile.fillempty

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface RegistrationFormsRepo {

    fun getDateRestrictions(): Pair<Int, Int>

    fun getRegistrationUiForms(): Single<RegistrationUiForms>

    fun getEmptyElements(): Single<List<Element>>

    fun getRequiredElements(): Single<List<Element>>

    fun checkRegistrationForms(
        attrs: List<Attribute>,
        elements: List<Element>
    ): Single<RegistrationResult>
}
