/*
 * Fetches and fills the user's empty profile fields over EmptyFieldsService, keyed by the stored
 * user id and the API version from Countable. The attribute queries for the SMS, profile and auth
 * entry points all pass through toAttributes. It validates the response and keeps the first data
 * item's attributes, and the disabled-element half of its pair is always empty. Filling sends each
 * named column with its value for the given profile.
 */
package app.data.profile

import app.account.validation.validateResponse
import app.di.Optional
import app.di.module.Countable
import app.profile.fillempty.EmptyFieldsRepo
import app.storage.AppPreferences
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.service.EmptyFieldsService
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.DisabledElement
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

class EmptyFieldsRepository(
    private val emptyFieldsService: EmptyFieldsService,
    private val appPreferences: AppPreferences,
    private val apiVersionProvider: Countable
) : EmptyFieldsRepo {

    /**
     * Uses the same service call as getEmptyFieldsFromAuth.
     */
    override fun getEmptyFieldsFromSms(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>> =
        toAttributes(emptyFieldsService.getEmptyFieldsAttributes(appPreferences.userId, apiVersionProvider.count()))

    override fun fillEmptyProfileFields(attrs: List<Attribute>, idProfile: String): Single<Example> {
        val fields = HashMap<String, String>()
        attrs.forEach { attr ->
            val column = attr.nmColumn
            // Attributes without a column name are dropped, and a null value is sent as an empty
            // string. A repeated column keeps the value of its last attribute.
            if (column != null) fields[column] = attr.value ?: ""
        }
        return emptyFieldsService.fillEmptyProfileFields(idProfile, apiVersionProvider.count(), fields)
            .validateResponse()
    }

    /**
     * Differs from the SMS and auth variants only in calling the event form of the attributes
     * query.
     */
    override fun getEmptyFieldsFromProfile(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>> =
        toAttributes(emptyFieldsService.getEmptyFieldsAttributesEvent(appPreferences.userId, apiVersionProvider.count()))

    /**
     * No data item, or no elements in it, gives an empty list.
     */
    override fun getEmptyProfileElements(): Single<List<Element>> =
        emptyFieldsService.getEmptyFieldsElements(apiVersionProvider.count())
            .validateResponse()
            .map { it.data?.firstOrNull()?.elements ?: emptyList() }

    override fun getEmptyFieldsFromAuth(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>> =
        toAttributes(emptyFieldsService.getEmptyFieldsAttributes(appPreferences.userId, apiVersionProvider.count()))

    /**
     * Example: a response with two data items yields the first item's attributes paired with an
     * empty Optional; with no data the list is empty.
     */
    private fun toAttributes(request: Single<Example>): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>> =
        request.validateResponse()
            .map { Pair(it.data?.firstOrNull()?.attributes ?: emptyList(), Optional.empty<List<DisabledElement>>()) }
}
