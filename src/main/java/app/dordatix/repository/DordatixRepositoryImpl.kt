/*
 * Implements DordatixRepository as a forwarder. Every API call goes to
 * ContractsDordatixRepository, under a name that differs from the interface's. The texts come from
 * UiMetadataCache: getDordaTixInfo reads the cached section and picks one element's text with
 * findText, and getDordaTixDataInfo returns the section's elements. No state is held besides the
 * two collaborators.
 */
package app.dordatix.repository

import app.form.validation.UiMetadataCache
import dordatix.contracts.v3.ContractsDordatixRepository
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
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * The API calls go through ContractsDordatixRepository (session, envelope and mapping live there);
 * the section texts come from the UI metadata of section KD_SECTION.
 */
class DordatixRepositoryImpl(
    private val contractsDordatixRepository: ContractsDordatixRepository,
    private val uiMetadataCachedRepo: UiMetadataCache
) : DordatixRepository {

    /**
     * A missing service list in the response is reported as an empty list.
     */
    override fun getCrmGetPowerSupplyContractHist(
        dateStart: String,
        dateEnd: String
    ): Single<List<DordatixApplication>> =
        contractsDordatixRepository.getContractHistory(dateStart, dateEnd)
            .map { it.orEmpty() }

    /**
     * Forwarded unchanged, and errors pass through.
     */
    override fun getPowerSupplyInfoVisibility(): Single<PowerSupplyInfoVisibilityResponse> =
        contractsDordatixRepository.getInfoVisibility()

    /**
     * The section is read from the cache, so repeated lookups make no new request.
     */
    override fun getDordaTixInfo(kdElement: Int): Single<String> =
        uiMetadataCachedRepo.getSectionElementCached(KD_SECTION)
            .map { findText(kdElement, it) }

    /**
     * Uses getSectionElements rather than getSectionElementCached, which getDordaTixInfo uses.
     */
    override fun getDordaTixDataInfo(): Single<List<Element>> =
        uiMetadataCachedRepo.getSectionElements(KD_SECTION)

    /**
     * Forwarded to getRegTempLs with the same arguments.
     */
    override fun getCrmRegPowerSupplyTempLs(
        kdProvider: Long,
        nnLs: String
    ): Single<GetCrmRegPowerSupplyTempLsResponse> =
        contractsDordatixRepository.getRegTempLs(kdProvider, nnLs)

    /**
     * Forwarded to getProviders, and its list is passed on as is.
     */
    override fun getProviders(): Single<List<Provider>> =
        contractsDordatixRepository.getProviders()

    /**
     * Forwards to markMessagesRead, and the list it yields is passed on unchanged.
     */
    override fun getMessages(idService: Long, idMessage: Long): Single<List<MessageRead>> =
        contractsDordatixRepository.markMessagesRead(idService, idMessage)

    /**
     * Whatever downloadDocFile gives back is not returned to the caller.
     */
    override fun saveDocument(idService: Long, document: DordatixDocument, size: Long) {
        contractsDordatixRepository.downloadDocFile(idService, document, size)
    }

    /**
     * Forwarded to getAcceptDoc.
     */
    override fun getCrmAcceptDoc(idCrmDoc: Long): Single<GetCrmAcceptDocResponse> =
        contractsDordatixRepository.getAcceptDoc(idCrmDoc)

    /**
     * Forwarded to getSendFile.
     */
    override fun getSendFilePower(idService: Long): Single<SendFilePowerResponse> =
        contractsDordatixRepository.getSendFile(idService)

    /**
     * Forwarded to uploadFile3, whose AddedFile is returned as is.
     */
    override fun uploadFile(idService: Long, file: File): Single<AddedFile> =
        contractsDordatixRepository.uploadFile3(idService, file)

    /**
     * Forwarded to getClearFile.
     */
    override fun getClearFilePower(idService: Long): Single<GetClearFilePowerResponse> =
        contractsDordatixRepository.getClearFile(idService)

    /**
     * Forwarded to getDelFile with the same string id.
     */
    override fun getDelFilePower(fileId: String): Single<GetDelFilePowerResponse> =
        contractsDordatixRepository.getDelFile(fileId)

    /**
     * Holds the section id and the text lookup, both private to this class. Example: if
     * data[0].elements holds element 752 whose content[0].vlContent is "Text", findText(752, it)
     * gives "Text", while findText(753, it) gives an empty string.
     */
    companion object {
        /**
         * UI section of the power-supply screens (elements 752..759); AccountsViewModel reads
         * element 757 of the same section.
         */
        private const val KD_SECTION = 104

        /**
         * Reads the first data entry and the element's first content item, like
         * ElementTitleProvider; anything missing gives an empty string.
         */
        private fun findText(kdElement: Int, example: Example): String =
            example.data?.firstOrNull()?.elements
                .orEmpty()
                .find { it.kdElement == kdElement }
                ?.content?.firstOrNull()?.vlContent
                .orEmpty()
    }
}
