/*
 * Both write calls use setOverPayNotice with the same notice number and differ only in the flag, 1
 * to notify and 0 to cancel. Every call is deferred, so the session label is read when subscribed,
 * and the load unwraps the response into the bare list with fetchResult.
 */
package app.data.profile

import app.data.api.service.OverPayApi
import app.di.Labeled
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay.NotifyKsgOverPayResponse
import ru.valledex.lkkcomu.data.api.service.NotifyKsgOverPayApi

/**
 * Overpayment notices of a contract, confirmed or cancelled through NotifyKsgOverPayApi with the
 * current session.
 */
class NotifyKsgOverPayRepository(
    private val sessionProvider: Labeled,
    private val api: NotifyKsgOverPayApi
) : OverPayApi {

    override fun loadOverPayNotifications(contractId: Int): Single<List<NotifyKsgOverPayResponse>> =
        Single.defer { api.getOverPayNotices(sessionProvider.label(), contractId) }.compose(BaseResponse.fetchResult())

    override fun notifyOverPay(number: String): Completable =
        Completable.defer { api.setOverPayNotice(sessionProvider.label(), number, 1) }

    override fun cancelOverPay(number: String): Completable =
        Completable.defer { api.setOverPayNotice(sessionProvider.label(), number, 0) }
}
