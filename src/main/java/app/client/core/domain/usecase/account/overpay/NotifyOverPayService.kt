/*
 * Declares overpayment notification operations: loading a service's notifications, whose list type
 * is nullable, and dismissing one or marking it read by its id.
 */
package app.client.core.domain.usecase.account.overpay

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay.NotifyKsgOverPay

interface NotifyOverPayService {
    fun loadNotifyOverPays(idService: Int, serviceType: Int): Single<List<NotifyKsgOverPay>?>
    fun dismissNotify(idNotify: String): Completable
    fun markNotifyRead(idNotify: String): Completable
}
