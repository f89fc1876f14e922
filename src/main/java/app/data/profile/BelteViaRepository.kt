/*
 * Loads the email-subscription responses of a contract through ProfileService under the current
 * session label. BaseResponse.fetchResult turns the wrapped response into the bare list. The label
 * is read when the method is called, not when the Single is subscribed.
 */
package app.data.profile

import app.data.api.service.EmailSubscriptionApi
import app.di.Labeled
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.data.api.service.ProfileService

class BelteViaRepository(
    private val sessionProvider: Labeled,
    private val profileService: ProfileService
) : EmailSubscriptionApi {

    override fun loadEmailSubscriptionResponses(contractId: Int): Single<List<SetLsSubscrEmailResponse>> =
        profileService.setLsSubscrEmail(sessionProvider.label(), contractId)
            .compose(BaseResponse.fetchResult<List<SetLsSubscrEmailResponse>>())
}
