/*
 * Loads the registration form and registers a user through AuthApi, sending the API version from
 * Countable. Every response goes through firstDatum, which turns an unsuccessful Example into an
 * ApiException. That exception carries the server's text or the generic message. firstDatum then
 * takes the first data item and fails the same way when there is none. Registration builds its
 * query from the User through QueryMapper before adding the form's attributes.
 */
package app.data.profile

import app.cache.AppCache
import app.di.module.Countable
import app.profile.fillempty.RegistrationRepository
import app.profile.fillempty.RegistrationResources
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.auth.User
import ru.valledex.lkkcomu.data.api.service.AuthApi
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.utils.QueryMapper

class RegistrationRepositoryImpl(
    private val authApi: AuthApi,
    private val resources: RegistrationResources,
    private val appCache: AppCache,
    private val apiVersionProvider: Countable
) : RegistrationRepository {

    /**
     * Null elements in the first datum give an empty list.
     */
    override fun getUiElements(): Single<List<Element>> =
        authApi.userGetUiElements(apiVersionProvider.count())
            .map { firstDatum(it).elements ?: emptyList() }

    override fun getUiForms(): Single<List<Attribute>> =
        authApi.userRegUiForm(apiVersionProvider.count())
            .map { firstDatum(it).attributes ?: emptyList() }

    /**
     * The user's fields go first; attribute columns the user does not carry are added after them.
     */
    override fun userRegistration(user: User, attributes: List<Attribute>, elements: List<Element>): Single<Datum> {
        val query = QueryMapper(user).toHashMap()
        attributes.forEach { attr ->
            val column = attr.nmColumn
            val value = attr.value
            // Example: if the user map already has column X, an attribute for X is skipped; an
            // attribute missing a column or a value is skipped too.
            if (column != null && value != null && !query.containsKey(column)) {
                query[column] = value
            }
        }
        return authApi.userRegistration(query, apiVersionProvider.count())
            .map { firstDatum(it) }
    }

    private fun firstDatum(example: Example): Datum {
        // Thrown inside map, so the Single fails with this exception.
        if (!example.isSuccess) throw ApiException(example.errCode, example.errText ?: resources.errorGenericMessage())
        // A successful response with no data still fails, keeping the error code but using the
        // generic message.
        return example.data?.firstOrNull() ?: throw ApiException(example.errCode, resources.errorGenericMessage())
    }
}
