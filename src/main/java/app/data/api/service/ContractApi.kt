package app.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractBalanceResponse
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractPaymentLinkResponse
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

/**
 * API модуля договоров.
 */
interface ContractApi {

    /**
     * Загрузить все договоры.
     */
    fun loadContracts(): Single<List<Contract>>

    /**
     * Добавить договор.
     */
    fun addContract(number: String, name: String, phone: String): Completable

    /**
     * Удалить договор.
     */
    fun deleteContract(contractId: Int?): Completable

    /**
     * Загрузить ссылки на оплату для договора.
     */
    fun loadPaymentLinks(contractId: Int?): Single<List<GetContractPaymentLinkResponse>>

    /**
     * Загрузить список всех счетов договора.
     */
    fun loadContractBalances(contractId: Int?): Single<List<GetContractBalanceResponse>>

}
