/*
 * Wraps the contract endpoints of ContractService: listing, adding and deleting contracts, and
 * reading payment links and balances. Every request gets the session provider's label as its first
 * argument, read again on each call. Each response goes through BaseResponse.fetchResult, typed
 * with the payload the caller needs.
 */
package app.data.profile

import app.di.Labeled
import app.data.api.service.ContractApi
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractBalanceResponse
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractPaymentLinkResponse
import ru.valledex.lkkcomu.data.api.service.ContractService
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

class ContractRepositoryImpl(
    private val contractService: ContractService,
    private val sessionProvider: Labeled
) : ContractApi {

    override fun loadContracts(): Single<List<Contract>> =
        contractService.getContractList(session()).compose(BaseResponse.fetchResult())

    /**
     * The payload is typed as Any and dropped, so the caller only learns whether the call
     * completed or failed. A null idService is passed to the service as it is.
     */
    override fun deleteContract(idService: Int?): Completable =
        contractService.getDelContract(session(), idService)
            .compose(BaseResponse.fetchResult<Any>())
            .ignoreElement()

    /**
     * The result is discarded; completion means the service accepted the contract.
     */
    override fun addContract(email: String, inn: String, contractNumber: String): Completable =
        contractService.getAddContract(session(), email, inn, contractNumber)
            .compose(BaseResponse.fetchResult<List<Any>>())
            .ignoreElement()

    /**
     * The payload list is returned as typed by fetchResult, with no further mapping.
     */
    override fun loadPaymentLinks(idService: Int?): Single<List<GetContractPaymentLinkResponse>> =
        contractService.getContractPayLink(session(), idService)
            .compose(BaseResponse.fetchResult<List<GetContractPaymentLinkResponse>>())

    override fun loadContractBalances(idService: Int?): Single<List<GetContractBalanceResponse>> =
        contractService.getContractBalance(session(), idService)
            .compose(BaseResponse.fetchResult<List<GetContractBalanceResponse>>())

    /**
     * The label is read on each call rather than stored, so a request made after the label changes
     * carries the new one.
     */
    fun session() = sessionProvider.label()
}
