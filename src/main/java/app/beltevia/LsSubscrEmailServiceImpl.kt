/*
 * Implements the e-mail subscription lookup by passing the service id straight to the injected
 * EmailSubscriptionApi, with no scheduling, mapping or error handling added.
 */
package app.beltevia

import io.reactivex.Single

import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse

import app.data.api.service.EmailSubscriptionApi

class LsSubscrEmailServiceImpl(
    val lsSubscrByEventRepo: EmailSubscriptionApi): LsSubscrEmailService {

    override fun getLsSubscrEmails(idService: Int): Single<List<SetLsSubscrEmailResponse>>  {
        return lsSubscrByEventRepo.loadEmailSubscriptionResponses(idService)
    }

}
