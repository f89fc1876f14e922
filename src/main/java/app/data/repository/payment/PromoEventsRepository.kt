/*
 * Exposes promo event calls on PromoEventsService as PromoApi, reading the session label from
 * sessionProvider on each request through the session property. Applying a promo returns the
 * service's Completable unchanged, while both list loads pass through BaseResponse.fetchResult()
 * to unwrap the response.
 */
package app.data.repository.payment

import app.di.Labeled
import app.data.api.service.PromoApi
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PromoEventsResponse
import ru.valledex.lkkcomu.data.api.service.PromoEventsService

internal class PromoEventsRepository(
    private val remoteDataSource: PromoEventsService,
    private val sessionProvider: Labeled
) : PromoApi {
    /**
     * This is a getter rather than a stored value, so each call asks sessionProvider again and
     * picks up a label that changed after construction.
     */
    val session: String
        get() = sessionProvider.label()

    override fun applyPromo(promoEventId: String, idService: Int): Completable {
        return remoteDataSource.payPromoEventSet(
            session = session,
            idService = idService,
            idPromoEvent = promoEventId
        )
    }

    override fun loadPromoEvents(idService: Int): Single<List<PromoEventsResponse>> {
        return remoteDataSource.payPromoEvents(
            session = session,
            idService = idService
        ).compose(BaseResponse.fetchResult())
    }

    override fun loadPromoEventHistory(idService: Int): Single<List<PromoEventsResponse>> {
        return remoteDataSource.payPromoEventsAlt(
            session = session,
            idService = idService
        ).compose(BaseResponse.fetchResult())
    }

}
