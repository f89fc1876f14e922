/*
 * Forwards to ReasonsRepo and subscribes on the IO scheduler, so the repository call's
 * subscription runs there and not on the caller's thread.
 */
package app.subscribe.reasons

import io.reactivex.schedulers.Schedulers

class ReasonsGatewayImpl(private val subscribeServiceRepo: ReasonsRepo) : ReasonsGateway {
    override fun getReasons(kdSubscr: Int, prSubscr: Boolean) = subscribeServiceRepo
        .getSubscrReasonsList(kdSubscr, prSubscr)
        .subscribeOn(Schedulers.io())
}
