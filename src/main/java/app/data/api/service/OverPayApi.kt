package app.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay.NotifyKsgOverPayResponse

/**
 * API модуля переплаты.
 */
interface OverPayApi {

    /**
     * Загрузить уведомления о переплате по договору.
     */
    fun loadOverPayNotifications(contractId: Int): Single<List<NotifyKsgOverPayResponse>>

    /**
     * Послать запрос на подтверждение переплаты.
     */
    fun notifyOverPay(number: String): Completable

    /**
     * Послать запрос на отмену подтверждения переплаты.
     */
    fun cancelOverPay(number: String): Completable
}
