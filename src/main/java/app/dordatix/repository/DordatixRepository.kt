/*
 * Contract between the power-supply application screens and their data. Every query returns an
 * RxJava Single except saveDocument, which returns nothing and acts only as a side effect.
 * DordatixRepositoryImpl forwards the API calls and reads the section texts from UI metadata.
 */
package app.dordatix.repository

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
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * What the power-supply application screens ("DordaTix") need: the contracts API calls plus the
 * texts of the power-supply UI section.
 */
interface DordatixRepository {

    /**
     * Applications filed in the period; the bounds are passed on as formatted by the caller.
     */
    fun getCrmGetPowerSupplyContractHist(
        dateStart: String,
        dateEnd: String
    ): Single<List<DordatixApplication>>

    /**
     * The response type is returned without mapping.
     */
    fun getPowerSupplyInfoVisibility(): Single<PowerSupplyInfoVisibilityResponse>

    /**
     * Text of one element of the power-supply UI section; empty when the element has no content.
     */
    fun getDordaTixInfo(kdElement: Int): Single<String>

    /**
     * All elements of the power-supply UI section.
     */
    fun getDordaTixDataInfo(): Single<List<Element>>

    /**
     * kdProvider and nnLs are passed through as given, and the response is returned unmapped.
     */
    fun getCrmRegPowerSupplyTempLs(
        kdProvider: Long,
        nnLs: String
    ): Single<GetCrmRegPowerSupplyTempLsResponse>

    /**
     * Uses the catalog Provider entity, not the common Provider that the account filter uses.
     */
    fun getProviders(): Single<List<Provider>>

    /**
     * Marks one message of the application as read.
     */
    fun getMessages(idService: Long, idMessage: Long): Single<List<MessageRead>>

    /**
     * Starts downloading the document's first file in the background; nothing comes back.
     */
    fun saveDocument(idService: Long, document: DordatixDocument, size: Long)

    /**
     * Looks up one CRM document by its id and returns the raw response.
     */
    fun getCrmAcceptDoc(idCrmDoc: Long): Single<GetCrmAcceptDocResponse>

    /**
     * Keyed by the application's idService.
     */
    fun getSendFilePower(idService: Long): Single<SendFilePowerResponse>

    /**
     * Sends a local file to the application with this idService and yields the added file's entry.
     */
    fun uploadFile(idService: Long, file: File): Single<AddedFile>

    /**
     * Acts on the files of the application with this idService.
     */
    fun getClearFilePower(idService: Long): Single<GetClearFilePowerResponse>

    /**
     * Deleting takes the file's string id, not idService.
     */
    fun getDelFilePower(fileId: String): Single<GetDelFilePowerResponse>
}
