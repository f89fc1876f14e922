/*
 * Implements the question API by calling QuestionService and turning each list-shaped reply into
 * domain objects. Every public method builds a request with the current session label and passes
 * the reply through BaseResponse.fetchResult(). Where conversion is needed, the resulting list
 * then goes through a private converter placed next to that method. Sending a question or an email
 * request carries a document list serialized to JSON with Gson, of the same types the upload
 * methods return. No state is kept between calls, and rateAnswer differs from the rest by handing
 * its work to DownloadService instead of returning a stream.
 */
package app.data.profile

import android.content.Context
import app.catalog.mapper.toQuestionAttribute
import app.catalog.mapper.toDocument
import app.data.api.service.QuestionApi
import app.di.Labeled
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.valledex.lkkcomu.data.api.model.request.mapToRequest
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.data.api.model.response.question.CrmFAQResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmLSResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmProviderResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmServiceAttributesResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.question.EmailAttributesResponse
import ru.valledex.lkkcomu.data.api.model.response.question.EmailServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.question.SendQuestionEmailResponse
import ru.valledex.lkkcomu.data.api.model.response.question.SendQuestionResponse
import ru.valledex.lkkcomu.data.api.model.response.question.UploadFileEmailResponse
import ru.valledex.lkkcomu.data.api.model.response.question.UploadResponse
import ru.valledex.lkkcomu.data.api.service.QuestionService
import ru.valledex.lkkcomu.domain.entity.question.CrmCategory
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import ru.valledex.lkkcomu.domain.entity.question.RegEmailService
import ru.valledex.lkkcomu.domain.entity.question.toCrmCatalog
import ru.valledex.lkkcomu.domain.entity.question.toCrmService
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.CrmServicesHistory
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.MessageRead
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QARedirect
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QualityFrame
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.services.download_service.DownloadService
import java.io.File

/**
 * The Context is used only by rateAnswer; every other method goes through questionService.
 */
class QuestionRepositoryImpl(
    val context: Context,
    val questionService: QuestionService,
    val sessionProvider: Labeled
) : QuestionApi {

    /**
     * Read on every request rather than cached, so the next call picks up a changed session label.
     */
    private fun getSession() = sessionProvider.label()

    /**
     * Single.defer runs the block on each subscription, so JSON building and the session read
     * happen at subscribe time, and a resubscription repeats both.
     */
    private fun requestSendQuestion(
        idProvider: Int,
        idService: String,
        nnLs: String,
        serviceInfo: String,
        vlDocs: List<FileUploaded>
    ) = Single.defer {
        // Each FileUploaded is converted to its request model before Gson serializes it, and an
        // empty list serializes to "[]".
        val jsonDocList: String = Gson().toJson(vlDocs.map { it.mapToRequest() })
        questionService.sendQuestion(
            getSession(),
            idProvider,
            idService,
            nnLs,
            serviceInfo,
            jsonDocList
        )
    }

    /**
     * Only the first response row matters, and an empty list or a null result yields an empty
     * string.
     */
    private fun extractSendResult(list: List<SendQuestionResponse>): String {
        return list.firstOrNull()?.result.orEmpty()
    }

    override fun sendQuestion(
        idProvider: Int,
        idService: String,
        nnLs: String,
        serviceInfo: String,
        vlDocs: List<FileUploaded>?
    ): Single<String> {
        // A null document list becomes an empty one, so the request still carries a JSON array.
        return requestSendQuestion(idProvider, idService, nnLs, serviceInfo, vlDocs.orEmpty())
            .compose(BaseResponse.fetchResult())
            .map(::extractSendResult)
    }

    /**
     * Like requestSendQuestion, the deferred block serializes the documents and reads the session
     * on each subscription.
     */
    private fun requestSendQuestionEmail(
        id: Long,
        attributes: String,
        vlDocs: List<FileUploadedEmailRequest>
    ) = Single.defer {
        val jsonDocList = Gson().toJson(vlDocs.map { it.mapToRequest() })
        questionService.sendQuestionEmailRequest(getSession(), id, attributes, jsonDocList)
    }

    /**
     * An empty list gives null; otherwise only kdResult and nmResult of the first row are kept.
     */
    private fun toRegEmailService(list: List<SendQuestionEmailResponse>): RegEmailService? {
        return list.firstOrNull()?.let { model ->
            RegEmailService(
                model.kdResult,
                model.nmResult
            )
        }
    }

    override fun createRegEmailService(
        idService: Long,
        attributes: String,
        vlDocs: List<FileUploadedEmailRequest>?
    ): Single<RegEmailService> {
        // As in sendQuestion, a null document list is sent as an empty JSON array.
        return requestSendQuestionEmail(idService, attributes, vlDocs.orEmpty())
            .compose(BaseResponse.fetchResult())
            .map(::toRegEmailService)
    }

    /**
     * The file goes as a single form part named vl_doc, and the multipart type doubles as that
     * part's content type. Only body.part(0), the one part added, is passed to the service, along
     * with the file name and the document type id.
     */
    private fun requestUploadFile(file: File, id: Long) = Single.defer {
        val mediaType = "multipart/form-data; charset=utf-8".toMediaType()
        val builder = MultipartBody.Builder().setType(mediaType)
        // asRequestBody reads the file when the request is written, so the file must still exist
        // when the Single is subscribed and the call runs.
        builder.addFormDataPart("vl_doc", file.name, file.asRequestBody(mediaType))
        val body: MultipartBody = builder.build()
        questionService.uploadFile(
            getSession(),
            id,
            file.name,
            body.part(0)
        )
    }

    /**
     * If no row comes back, fileId falls back to 0; for example idDocType 5, name "a.pdf" and an
     * empty list give FileUploaded(5, 0, "a.pdf").
     */
    private fun toFileUploaded(id: Long, name: String, list: List<UploadResponse>): FileUploaded {
        val fileId = list.firstOrNull()?.id ?: 0L
        return FileUploaded(id, fileId, name)
    }

    /**
     * The document type id is both sent to the server and kept in the result, next to the server
     * file id and the local file name.
     */
    override fun uploadFile2(idDocType: Long, file: File): Single<FileUploaded> {
        return requestUploadFile(file, idDocType)
            .compose(BaseResponse.fetchResult())
            .map { toFileUploaded(idDocType, file.name, it) }
    }

    /**
     * Unlike requestUploadFile, both the body and the part use MultipartBody.FORM, and no document
     * type id is sent.
     */
    private fun requestUploadFileEmail(file: File) = Single.defer {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("vl_doc", file.name, RequestBody.create(MultipartBody.FORM, file))
        val body: MultipartBody = builder.build()
        questionService.uploadFileEmailRequest(getSession(), file.name, body.part(0))
    }

    /**
     * first() throws on an empty list, and map turns that into an error of the returned Single;
     * both fields come from the first row.
     */
    private fun toFileUploadedEmailRequest(list: List<UploadFileEmailResponse>): FileUploadedEmailRequest {
        return FileUploadedEmailRequest(list.first().vlDoc, list.first().vlDocName)
    }

    override fun prepareFileUpload(file: File): Single<FileUploadedEmailRequest> {
        return requestUploadFileEmail(file)
            .compose(BaseResponse.fetchResult())
            .map(::toFileUploadedEmailRequest)
    }

    /**
     * Calls deleteFile with the given id; the reply content is not inspected, so any emitted
     * response completes the Completable.
     */
    override fun closeQuestion(id: Long): Completable {
        return questionService.deleteFile(getSession(), id)
            .flatMapCompletable { toCompletable(it) }
    }

    /**
     * Ignores its argument and always completes.
     */
    private fun toCompletable(response: BaseResponse<*>): Completable {
        return Completable.complete()
    }

    /**
     * groupBy keeps categories in order of their first appearance, so catalogs come out in that
     * order.
     */
    private fun toCrmCatalogs(list: List<CrmServiceResponse>): List<CrmCategory> {
        val response = mutableListOf<CrmCategory>()
        val categoryGroups = list.groupBy { it.category }

        // The find always hits because each key came from the same list, and it returns the first
        // row of that category, which supplies the catalog's own fields. For example, rows in
        // categories A, B, A give two catalogs: A, built from the first A row with two services,
        // then B with one.
        categoryGroups.entries.forEach { entry ->
            list.find { it.category == entry.key }?.let { res ->
                val categoryServices: List<CrmService> = entry.value.map { it.toCrmService() }
                response.add(res.toCrmCatalog(categoryServices))
            }
        }

        return response
    }

    override fun loadCategories(kdProvider: Long?): Single<List<CrmCategory>> {
        return questionService.getCrmServicesList(getSession(), kdProvider)
            .compose(BaseResponse.fetchResult())
            .map { toCrmCatalogs(it) }
    }

    /**
     * One EmailService per row, in reply order, keeping only the service id and account number
     * fields.
     */
    private fun toEmailServices(list: List<EmailServiceResponse>): List<EmailService> {
        return list.map { EmailService(it.idService, it.nnLS) }
    }

    override fun loadEmailServices(): Single<List<EmailService>> {
        return questionService.getEmailLSList(getSession())
            .compose(BaseResponse.fetchResult())
            .map { toEmailServices(it) }
    }

    /**
     * Flattens the attributes of every response row, in order, into one list; an empty reply gives
     * an empty list.
     */
    private fun toEmailAttributes(list: List<EmailAttributesResponse>): List<Attribute> {
        val response: MutableList<Attribute> = mutableListOf()
        list.map { response.addAll(it.attributes) }
        return response
    }

    override fun loadQuestionAttributes(): Single<List<Attribute>> {
        return questionService.getEmailRequestAttributes(getSession())
            .compose(BaseResponse.fetchResult())
            .map { toEmailAttributes(it) }
    }

    /**
     * One CrmLS per row in reply order, copying the five fields unchanged.
     */
    private fun toCrmLsList(list: List<CrmLSResponse>): List<CrmLS> {
        return list.map {
            CrmLS(
                it.nnLs,
                it.kdSystem,
                it.kdProvider,
                it.idService,
                it.idCrmProvider
            )
        }
    }

    override fun loadCrmLs(): Single<List<CrmLS>> {
        return questionService.getCrmLSList(getSession())
            .compose(BaseResponse.fetchResult())
            .map { toCrmLsList(it) }
    }

    /**
     * One CrmProvider per row in reply order, with no filtering on prLsLess.
     */
    private fun toCrmProviders(list: List<CrmProviderResponse>): List<CrmProvider> {
        return list.map {
            CrmProvider(
                it.idCrmProvider,
                it.kdProvider,
                it.prLsLess,
                it.nmProvider
            )
        }
    }

    override fun loadCrmProviders(): Single<List<CrmProvider>> {
        return questionService.getCrmProviderList(getSession())
            .compose(BaseResponse.fetchResult())
            .map { toCrmProviders(it) }
    }

    /**
     * The reply list is returned as it is, without conversion.
     */
    override fun loadMessagesRead(
        idService: Long,
        idMessage: Long
    ): Single<List<MessageRead>> {
        return questionService.getCrmSetMsgReaded(session = getSession(), idService = idService, idMessage = idMessage)
            .compose(BaseResponse.fetchResult())
    }

    /**
     * sessionProvider.label() is what getSession returns, so this request uses the same session as
     * the rest.
     */
    override fun loadDefaultValues(): Single<List<CrmDefaultValues>> {
        return questionService.getCrmDefaultValues(sessionProvider.label())
            .compose(BaseResponse.fetchResult())
    }

    /**
     * An empty list yields kdResult 0, an empty nmResult, null ids and empty document and
     * attribute lists.
     */
    private fun toCrmServiceAttributes(list: List<CrmServiceAttributesResponse>): CrmServiceAttributes {
        val first: CrmServiceAttributesResponse? = list.firstOrNull()

        val kdResult: Int = first?.kdResult ?: 0
        val nmResult: String = first?.nmResult ?: ""
        val idProvider: Long? = first?.idCrmProvider
        val idService: String? = first?.idCrmService
        val documents = first?.documents?.map { it.toDocument() }.orEmpty()
        // sortedBy is stable, so attributes with equal nnOrder keep reply order; nnOrder values 3,
        // 1, 2 become 1, 2, 3 before conversion.
        val attributes = first?.attributes
            .orEmpty()
            .sortedBy { it.nnOrder }
            .map { it.toQuestionAttribute() }

        return CrmServiceAttributes(
            kdResult,
            nmResult,
            idProvider,
            idService,
            documents,
            attributes
        )
    }

    override fun loadCrmServiceAttributes(idCrmService: String): Single<CrmServiceAttributes> {
        return questionService.getCrmServiceAttributes(
            sessionProvider.label(),
            idCrmService
        )
            .compose(BaseResponse.fetchResult())
            .map { toCrmServiceAttributes(it) }
    }

    /**
     * The date strings are forwarded unchanged, so their format is up to the caller.
     */
    override fun loadServicesHistory(
        idService: Long,
        dateFrom: String,
        dateTill: String
    ): Single<List<CrmServicesHistory>> {
        return questionService.getCrmServiceHistory(getSession(), idService, dateFrom, dateTill)
            .compose(BaseResponse.fetchResult())
    }

    override fun loadFaqItems(kdCrmService: Int): Single<List<CrmFAQItem>> {
        return questionService.getCrmServiceFAQList(getSession(), kdCrmService)
            .compose(BaseResponse.fetchResult())
            .map { toCrmFaqItems(it) }
    }

    /**
     * One CrmFAQItem per row in reply order, keeping id, question and answer text.
     */
    private fun toCrmFaqItems(list: List<CrmFAQResponse>): List<CrmFAQItem> {
        return list.map {
            CrmFAQItem(
                it.kdFAQ,
                it.nmQuestion,
                it.nmAnswer
            )
        }
    }

    /**
     * All four arguments and the session go straight to the service, and the reply list is
     * returned without mapping.
     */
    override fun loadQualityFrames(
        idService: Long,
        nmBackUrl: String,
        idCrmService: Long,
        idCrmContact: Long
    ): Single<List<QualityFrame>> {
        return questionService.getCrmGetQualityControlFrame(
            getSession(),
            idService,
            nmBackUrl,
            idCrmService,
            idCrmContact
        )
            .compose(BaseResponse.fetchResult())
    }

    /**
     * The result string is forwarded as it is, and the redirect list comes back unconverted.
     */
    override fun loadRedirects(result: String): Single<List<QARedirect>> {
        return questionService.getQARedirect(getSession(), result)
            .compose(BaseResponse.fetchResult())
    }

    /**
     * Returns nothing: the work goes to DownloadService.startDownload with the context and the
     * session read at call time, so the caller gets no success or failure signal here.
     */
    override fun rateAnswer(
        idAddMsg: Long,
        iScore: Long,
        vlSurvey: Long,
        fileName: String,
        idUser: Long
    ) {
        DownloadService.startDownload(context,
            getSession(), idAddMsg, iScore, vlSurvey, fileName, idUser
        )
    }
}
