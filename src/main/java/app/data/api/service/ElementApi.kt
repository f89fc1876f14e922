/*
 * Declares RxJava Single calls that load elements by id, submit an account request and load
 * request info.
 */
package app.data.api.service

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import payment.screen.PaymentAddress
import payment.screen.PaymentLinkResult
import payment.screen.PaymentRegisterParams

interface ElementApi {
    fun loadElementsById(id: Int): Single<List<Element>>
    /**
     * Emits one PaymentLinkResult for the given account, type and register params.
     */
    fun submitLsRequest(ls: Int, type: String, params: PaymentRegisterParams):
            Single<PaymentLinkResult>
    fun loadRequestInfo(): Single<PaymentAddress>
}
