/*
 * Declares the operations that callers use for power supply contract applications: reading
 * application history and providers, registering a temporary account, managing the files attached
 * to a service, checking info visibility, accepting a document, downloading a document and marking
 * messages read. Every method but downloadDocFile returns an RxJava Single, so the request runs
 * only when the caller subscribes. downloadDocFile returns nothing and starts a download as soon
 * as it is called.
 */
package dordatix.contracts.v3

import io.reactivex.Single
import java.io.File
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetClearFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetCrmAcceptDocResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetCrmRegPowerSupplyTempLsResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetDelFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.PowerSupplyInfoVisibilityResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.SendFilePowerResponse
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.AddedFile
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixApplication
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixDocument
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.MessageRead

/**
 * Repository for energy supply contracts. Each call returns a Single that yields one mapped result, and
 * the implementation turns any list the API returns into a single value or a mapped list.
 */
interface ContractsDordatixRepository {
    /**
     * dtSt and dtEn go to the API as plain strings, unparsed; a null list means the first response
     * entry carried no service list.
     */
    fun getContractHistory(
        dtSt: String,
        dtEn: String
    ): Single<List<DordatixApplication>?>

    fun getProviders(): Single<List<Provider>>

    fun getRegTempLs(kdProvider: Long, nnLs: String): Single<GetCrmRegPowerSupplyTempLsResponse>

    /**
     * Sends one file for the service identified by idService and yields the added file built from
     * the first response entry.
     */
    fun uploadFile3(idService: Long, file: File): Single<AddedFile>

    fun getClearFile(idService: Long): Single<GetClearFilePowerResponse>

    fun getSendFile(idService: Long): Single<SendFilePowerResponse>

    fun getDelFile(fileId: String): Single<GetDelFilePowerResponse>

    fun getInfoVisibility(): Single<PowerSupplyInfoVisibilityResponse>

    fun getAcceptDoc(idCrmDoc: Long): Single<GetCrmAcceptDocResponse>

    /**
     * Unlike the other methods, this returns no Single; the file is fetched in the background and
     * the caller gets no result or error back.
     */
    fun downloadDocFile(
        idService: Long,
        document: DordatixDocument,
        size: Long
    )

    /**
     * The messages-read list comes back as the API returns it, with no mapping to a domain type.
     */
    fun markMessagesRead(
        idService: Long,
        idMessage: Long
    ): Single<List<MessageRead>>
}
