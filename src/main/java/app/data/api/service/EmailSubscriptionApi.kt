package app.data.api.service

import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse

/**
 * Interface without a class comment. The contractId parameter is a non-null Int, so callers must
 * resolve a contract before asking for its email subscriptions.
 */
interface EmailSubscriptionApi {
    /**
     * Загрузить подписки на лицевой счет
     * @param contractId - номер договора
     */
    fun loadEmailSubscriptionResponses(contractId: Int): Single<List<SetLsSubscrEmailResponse>>
}
