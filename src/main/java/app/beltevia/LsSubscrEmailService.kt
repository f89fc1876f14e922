/*
 * Declares one lookup of e-mail subscription responses for a numeric service id.
 */
package app.beltevia

import io.reactivex.Single

import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse

interface LsSubscrEmailService {

    fun getLsSubscrEmails(idService: Int) : Single<List<SetLsSubscrEmailResponse>>
}
