/*
 * Implements overpayment notifications on top of OverPayApi. Loading calls the API only for
 * service type 1 and keeps the first response entry's list; other types get an empty list without
 * a request. Dismiss and mark-read pass the id straight to cancelOverPay and notifyOverPay.
 */
package app.client.core.domain.usecase.account.overpay

import app.data.api.service.OverPayApi
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay.NotifyKsgOverPay
import ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay.NotifyKsgOverPayResponse

class NotifyOverPayServiceImpl(
    private val notifyKsgOverPayRepo: OverPayApi,
) : NotifyOverPayService {

    override fun loadNotifyOverPays(idService: Int, serviceType: Int): Single<List<NotifyKsgOverPay>?> =
        when (serviceType) {
            SERVICE_TYPE_GAS -> notifyKsgOverPayRepo.loadOverPayNotifications(idService).map(::extractNotifyList)
            else -> Single.just(mutableListOf())
        }

    override fun dismissNotify(idNotify: String): Completable = notifyKsgOverPayRepo.cancelOverPay(idNotify)

    override fun markNotifyRead(idNotify: String): Completable = notifyKsgOverPayRepo.notifyOverPay(idNotify)

    private companion object {
        const val SERVICE_TYPE_GAS = 1

        // Entries after the first response element are ignored.
        private fun extractNotifyList(list: List<NotifyKsgOverPayResponse>): List<NotifyKsgOverPay>? =
            list.firstOrNull()?.notifyList
    }
}
