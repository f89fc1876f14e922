/*
 * Gateway that returns, as a Single, the reasons list for kdSubscr and prSubscr.
 */
package app.subscribe.reasons

import io.reactivex.Single

import ru.valledex.lkkcomu.data.api.model.response.subscribe.Reasonu421hangingSubscriptionData

interface ReasonsGateway {
    fun getReasons(kdSubscr: Int, prSubscr: Boolean): Single<List<Reasonu421hangingSubscriptionData>>
}
