package dordatix.contracts.v3

import h.a.u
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
import ru.valledex.lkkcomu.model.pojo.`3`.MessageRead

/**
 * Repository for energy supply contracts. Each call returns a u that yields one mapped result, and
 * the implementation turns any list the API returns into a single value or a mapped list.
 */
interface ContractsDordatixRepository {
    /**
     * The period bounds are passed on as given. The result is null when the first response entry
     * carries no service list.
     */
    fun getContractHistory(
        dtSt: String,
        dtEn: String
    ): u<List<DordatixApplication>?>

    fun getProviders(): u<List<Provider>>

    fun getRegTempLs(kdProvider: Long, nnLs: String): u<GetCrmRegPowerSupplyTempLsResponse>

    /**
     * Uploads the file as the single multipart part named vl_doc and yields the first entry the
     * server returns.
     */
    fun uploadFile3(idService: Long, file: File): u<AddedFile>

    fun getClearFile(idService: Long): u<GetClearFilePowerResponse>

    fun getSendFile(idService: Long): u<SendFilePowerResponse>

    fun getDelFile(fileId: String): u<GetDelFilePowerResponse>

    fun getInfoVisibility(): u<PowerSupplyInfoVisibilityResponse>

    fun getAcceptDoc(idCrmDoc: Long): u<GetCrmAcceptDocResponse>

    /**
     * Starts a background download and returns nothing, so no result or error comes back to the
     * caller.
     */
    fun downloadDocFile(
        idService: Long,
        document: DordatixDocument,
        size: Long
    )

    /**
     * The result is whatever fetchResult extracts, with no further mapping.
     */
    fun markMessagesRead(
        idService: Long,
        idMessage: Long
    ): u<List<MessageRead>>
}
