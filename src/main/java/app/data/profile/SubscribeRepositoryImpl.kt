/*
 * Forwards subscription reason list requests to SubscribeServiceApi. It passes its arguments
 * through unchanged and unwraps the reply with BaseResponse.fetchResult().
 */
package app.data.profile

import app.di.Labeled
import app.subscribe.reasons.ReasonsRepo
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.subscribe.Reasonu421hangingSubscriptionData
import ru.valledex.lkkcomu.data.api.service.SubscribeServiceApi

/**
 * Adapts SubscribeServiceApi to ReasonsRepo; the session label is read when getSubscrReasonsList is called.
 */
class SubscribeRepositoryImpl(
    private val sessionProvider: Labeled,
    private val subscribeServiceApi: SubscribeServiceApi
) : ReasonsRepo {


    /**
     * kdAlgSubscrService and returnSubscrMemberOnly are sent as given, after the session label.
     */
    override fun getSubscrReasonsList(kdAlgSubscrService: Int, returnSubscrMemberOnly: Boolean): Single<List<Reasonu421hangingSubscriptionData>> {
        return subscribeServiceApi.getSubscrReasonsList(
            sessionProvider.label(),
            kdAlgSubscrService,
            returnSubscrMemberOnly
        ).compose(BaseResponse.fetchResult())
    }
}
