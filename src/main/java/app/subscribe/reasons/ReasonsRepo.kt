/*
 * Data source wrapped by ReasonsGatewayImpl; it returns the reasons list for kdSubscr and prSubscr
 * as a Single.
 */
package app.subscribe.reasons

import io.reactivex.Single

import ru.valledex.lkkcomu.data.api.model.response.subscribe.Reasonu421hangingSubscriptionData

interface ReasonsRepo {
    fun getSubscrReasonsList(kdSubscr: Int, prSubscr: Boolean): Single<List<Reasonu421hangingSubscriptionData>>
}
