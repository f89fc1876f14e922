package app.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PromoEventsResponse

/**
 * API модуля акций.
 */
interface PromoApi {

    /**
     * Загрузить все акции.
     */
    fun loadPromoEvents(contractId: Int): Single<List<PromoEventsResponse>>

    /**
     * Применить промокод.
     */
    fun applyPromo(promo: String, contractId: Int): Completable

    /**
     * Загрузить историю акций.
     */
    fun loadPromoEventHistory(contractId: Int): Single<List<PromoEventsResponse>>
}
