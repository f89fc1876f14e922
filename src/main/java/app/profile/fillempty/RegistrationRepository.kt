/*
 * Supplies the registration screen's form elements and attributes, and sends the registration
 * request.
 */
package app.profile.fillempty

import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.auth.User
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface RegistrationRepository {
    fun getUiElements(): Single<List<Element>>
    fun getUiForms(): Single<List<Attribute>>
    /**
     * The emitted Datum supplies the profile id and the result text.
     */
    fun userRegistration(user: User, attributes: List<Attribute>, elements: List<Element>): Single<Datum>
}
