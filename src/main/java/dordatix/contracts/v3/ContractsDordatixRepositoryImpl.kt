/*
 * Implements the contract repository on top of ContractsDordatixApi. Most calls pass the session
 * label from sessionProvider. Each call then unwraps the response with BaseResponse.fetchResult()
 * and maps the list through a private helper, which either takes the first entry or maps every
 * entry. getInfoVisibility instead passes apiVersionProvider.count() and no session label.
 * downloadDocFile bypasses the API and hands the session label and file identifiers to
 * DownloadService, which is why the Context is kept.
 */
package dordatix.contracts.v3

import android.content.Context
import app.di.module.Countable
import app.catalog.mapper.toProvider
import app.di.Labeled
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.valledex.lkkcomu.data.api.model.response.catalog.ProviderResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.CrmGetPowerSupplyContractHistResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetClearFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetCrmAcceptDocResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetCrmRegPowerSupplyTempLsResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetDelFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.PowerSupplyInfoVisibilityResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.SendFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.UploadFileResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.toAddedFile
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.toDordatixApplication
import ru.valledex.lkkcomu.data.api.service.ContractsDordatixApi
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.AddedFile
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixApplication
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixDocument
import ru.valledex.lkkcomu.services.download_service.DownloadService

/**
 * context is used only to start DownloadService; every other member reaches the server through
 * contractsDordatixApi.
 */
class ContractsDordatixRepositoryImpl(
    private val context: Context,
    private val sessionProvider: Labeled,
    private val contractsDordatixApi: ContractsDordatixApi,
    private val apiVersionProvider: Countable
) : ContractsDordatixRepository {

    /**
     * The helpers named first... take element 0 of the response list, so an empty list fails with
     * NoSuchElementException, which the Single then carries as an error.
     */
    private fun firstRegTempLs(regTempLsList: List<GetCrmRegPowerSupplyTempLsResponse>) =
        regTempLsList.first()

    private fun firstInfoVisibility(infoVisibilityList: List<PowerSupplyInfoVisibilityResponse>) =
        infoVisibilityList.first()

    private fun firstClearFile(list: List<GetClearFilePowerResponse>) =
        list.first()

    private fun firstSendFile(list: List<SendFilePowerResponse>) =
        list.first()

    private fun firstDelFile(list: List<GetDelFilePowerResponse>) =
        list.first()

    private fun firstAcceptDoc(list: List<GetCrmAcceptDocResponse>) =
        list.first()

    /**
     * An empty response list still throws on first(); a null vl_service_list in the first entry
     * yields null rather than an empty list.
     */
    private fun toContractHistory(list: List<CrmGetPowerSupplyContractHistResponse>): List<DordatixApplication>? =
        list.first().vl_service_list?.map { it.toDordatixApplication() }

    /**
     * Every provider entry is mapped, so an empty response gives an empty list and no error,
     * unlike the first-entry helpers.
     */
    private fun toProviders(list: List<ProviderResponse>) =
        list.map { it.toProvider() }

    /**
     * Only the first upload result becomes an AddedFile; any further entries are dropped.
     */
    private fun firstAddedFile(list: List<UploadFileResponse>) =
        list.first().toAddedFile()

    override fun getContractHistory(dtSt: String, dtEn: String) = contractsDordatixApi.getCrmGetPowerSupplyContractHist(sessionProvider.label(), dtSt, dtEn)
        .compose(BaseResponse.fetchResult())
        .map(::toContractHistory)

    override fun getProviders() = contractsDordatixApi.getProviderList(sessionProvider.label())
        .compose(BaseResponse.fetchResult())
        .map(::toProviders)

    override fun getRegTempLs(kdProvider: Long, nnLs: String) = contractsDordatixApi.getCrmRegPowerSupplyTempLs(sessionProvider.label(), kdProvider, nnLs)
        .compose(BaseResponse.fetchResult())
        .map(::firstRegTempLs)

    /**
     * The API for this call takes idService before the session label, so the argument order
     * differs from the neighbouring calls.
     */
    override fun getClearFile(idService: Long) = contractsDordatixApi.getClearFilePower(idService, sessionProvider.label())
        .compose(BaseResponse.fetchResult())
        .map(::firstClearFile)

    override fun getSendFile(idService: Long) = contractsDordatixApi.getSendFilePower(sessionProvider.label(), idService)
        .compose(BaseResponse.fetchResult())
        .map(::firstSendFile)

    override fun getDelFile(fileId: String) = contractsDordatixApi.getDelFilePower(sessionProvider.label(), fileId)
        .compose(BaseResponse.fetchResult())
        .map(::firstDelFile)

    /**
     * The part is named vl_doc and keeps the file's own name. The file's bytes are read through
     * asRequestBody when OkHttp writes the request, not when the body is built, so the file must
     * still exist at subscription time.
     */
    override fun uploadFile3(idService: Long, file: File): Single<AddedFile> {

        // Only the single form-data part is sent to the API
        val body =
            MultipartBody.Builder()
                .setType("multipart/form-data; charset=utf-8".toMediaType())
                .addFormDataPart(
                    "vl_doc",
                    file.name,
                    file.asRequestBody("multipart/form-data; charset=utf-8".toMediaType())
                )
                .build()
                .part(0)

        // The extracted part goes to the API together with idService; the response passes through
        // the same unwrap and first-entry steps as the other calls.
        return contractsDordatixApi.uploadFile(sessionProvider.label(), idService, body)
            .compose(BaseResponse.fetchResult())
            .map(::firstAddedFile)
    }

    /**
     * No session label is sent here, so this call does not depend on sessionProvider.
     */
    override fun getInfoVisibility() = contractsDordatixApi.getPowerSupplyInfoVisibility(apiVersionProvider.count())
        .compose(BaseResponse.fetchResult())
        .map(::firstInfoVisibility)

    override fun getAcceptDoc(idCrmDoc: Long) = contractsDordatixApi.getCrmAcceptDoc(sessionProvider.label(), idCrmDoc)
        .compose(BaseResponse.fetchResult())
        .map(::firstAcceptDoc)

    override fun downloadDocFile(idService: Long, document: DordatixDocument, size: Long) {
        // Downloads the document's first attached file
        val idDoc = document.idDoc ?: 0L
        // getOrNull(0) keeps an empty or null docFiles from throwing. In that case idFile becomes
        // 0L and fileName becomes "", and the download is still started with those values.
        val idFile = document.docFiles?.getOrNull(0)?.idFile ?: 0L
        val fileName = document.docFiles?.getOrNull(0)?.nmFile ?: ""
        DownloadService.startDownload(context,
            sessionProvider.label(),
            idService,
            idDoc,
            idFile,
            fileName,
            size
        )
    }

    /**
     * There is no map step, so the Single yields the unwrapped list from fetchResult() directly.
     */
    override fun markMessagesRead(idService: Long, idMessage: Long) = contractsDordatixApi.getCrmSetMsgReaded(sessionProvider.label(), idService, idMessage)
        .compose(BaseResponse.fetchResult())
}
