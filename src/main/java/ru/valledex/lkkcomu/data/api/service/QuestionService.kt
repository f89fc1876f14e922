/*
 * Declares the Retrofit calls behind asking a question. They cover lists of providers, services,
 * accounts, attributes and FAQ entries; uploading and deleting files; submitting a CRM contact or
 * an email request; and reading service history, files, read marks, redirects and quality-control
 * frames. Most calls are form-encoded POSTs that send the session as a pre-encoded field and
 * return a Single of BaseResponse around a mutable list. The two upload calls differ: they put the
 * session and file name in the URL query and send the file as a multipart body.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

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
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.CrmServicesHistory
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.MessageRead
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QARedirect
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QualityFrame
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QuestionFile

interface QuestionService {

    @POST("mock?query=UploadFile&action=upload&plugin=PropagateCrm")
    @Multipart
    fun uploadFile(@Query("session") session: String,
                   @Query("id_doc_type") id: Long,
                   @Query("vl_doc_name") name: String,
                   @Part file: MultipartBody.Part
    ) : Single<BaseResponse<MutableList<UploadResponse>>>

    /**
     * Unlike most calls here, session and id_doc have no encoded flag, so Retrofit URL-encodes
     * them. The reply payload type is left as Any.
     */
    @POST("mock?query=CrmDeleteFile")
    @FormUrlEncoded
    fun deleteFile(@Field("session") session: String, @Field("id_doc") id: Long): Single<BaseResponse<Any>>

    //Флоу получения списка услуг, и услуга по лс
    @FormUrlEncoded
    @POST("mock?query=CrmGetProviderList")
    fun getCrmProviderList(@Field("session", encoded = true) session: String
                           ): Single<BaseResponse<MutableList<CrmProviderResponse>>>

    /**
     * kdProvider is nullable. When it is null, Retrofit leaves the kd_provider field out of the
     * form entirely rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceList")
    fun getCrmServicesList(@Field("session", encoded = true) session: String,
                           @Field("kd_provider", encoded = true) kdProvider: Long?
    ): Single<BaseResponse<MutableList<CrmServiceResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmGetDefaultValues")
    fun getCrmDefaultValues(@Field("session", encoded = true) session: String
    ): Single<BaseResponse<MutableList<CrmDefaultValues>>>

    // Список лицевых счетов
    @FormUrlEncoded
    @POST("mock?query=CrmLSList")
    fun getCrmLSList(@Field("session", encoded = true) session: String
    ): Single<BaseResponse<MutableList<CrmLSResponse>>>

    // Список аттрибутов по услуге
    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceAttributes")
    fun getCrmServiceAttributes(@Field("session", encoded = true) session: String,
                              @Field("id_crm_service", encoded = true) idCrmService: String
    ): Single<BaseResponse<MutableList<CrmServiceAttributesResponse>>>

    // Список частых вопросов
    @FormUrlEncoded
    @POST("mock?query=CrmServiceFaqList")
    fun getCrmServiceFAQList(@Field("session", encoded = true) session: String,
                                     @Field("kd_crm_service", encoded = true) kdCrmService: Int
    ): Single<BaseResponse<MutableList<CrmFAQResponse>>>

    // Отправка обращения
    @FormUrlEncoded
    @POST("mock?query=CrmRegContact")
    fun sendQuestion( @Field("session", encoded = true) session: String,
                      @Field("id_crm_provider", encoded = true) idProvider: Int,
                      @Field("id_crm_service", encoded = true) idService: String,
                      @Field("nn_ls", encoded = true) nnLs: String,
                      @Field("service_info", encoded = true) serviceInfo: String,
                      @Field("vl_docs", encoded = true) vlDocs: String
    ): Single<BaseResponse<MutableList<SendQuestionResponse>>>

    // Email запросы
    @FormUrlEncoded
    @POST("mock?query=GetEmailRequestLSList")
    fun getEmailLSList(@Field("session", encoded = true) session: String
    ): Single<BaseResponse<MutableList<EmailServiceResponse>>>

    /**
     * Sends only the session, like getEmailLSList. It takes no service id, whereas
     * sendQuestionEmailRequest does.
     */
    @FormUrlEncoded
    @POST("mock?query=GetEmailRequestAttributes")
    fun getEmailRequestAttributes(@Field("session", encoded = true) session: String
    ): Single<BaseResponse<MutableList<EmailAttributesResponse>>>

    /**
     * attributes and files are each sent as one pre-encoded string. The caller must pack all
     * attribute values into one string and all file entries into the other, and URL-encode both,
     * because Retrofit writes them unchanged.
     */
    @FormUrlEncoded
    @POST("mock?query=RegEmailRequest")
    fun sendQuestionEmailRequest(@Field("session", encoded = true) session: String,
                                 @Field("id_service", encoded = true) idService: Long,
                                 @Field("attributes", encoded = true) attributes: String,
                                 @Field("files", encoded = true) files: String
    ): Single<BaseResponse<MutableList<SendQuestionEmailResponse>>>

    /**
     * Email counterpart of uploadFile. It sends no document type id and no plugin parameter; only
     * the session and file name go in the URL query, URL-encoded by Retrofit.
     */
    @POST("mock?query=EmailRequestUploadFile&action=upload")
    @Multipart
    fun uploadFileEmailRequest(@Query("session") session: String,
                               @Query("vl_doc_name") fileName: String,
                               @Part file: MultipartBody.Part
    ) : Single<BaseResponse<MutableList<UploadFileEmailResponse>>>

    /**
     * dt_st and dt_en are passed through as pre-encoded strings, so their date format and escaping
     * are entirely up to the caller.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceHistory")
    fun getCrmServiceHistory(@Field("session", encoded = true) session: String,
                             @Field("id_service", encoded = true) idService: Long,
                             @Field("dt_st", encoded = true) dtSt: String,
                             @Field("dt_en", encoded = true) dtEn: String
    ): Single<BaseResponse<MutableList<CrmServicesHistory>>>

    /**
     * Sends one message id together with its service id; the reply list is parsed into MessageRead
     * items.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmSetMsgReaded")
    fun getCrmSetMsgReaded(@Field("session", encoded = true) session: String,
                           @Field("id_service", encoded = true) idService: Long,
                           @Field("id_message", encoded = true) idMessage: Long
    ): Single<BaseResponse<MutableList<MessageRead>>>

    /**
     * result is written into the form exactly as given, and the reply is parsed into QARedirect
     * items.
     */
    @FormUrlEncoded
    @POST("mock?query=QARedirect")
    fun getQARedirect(@Field("session", encoded = true) session: String,
                      @Field("result", encoded = true) result: String
    ): Single<BaseResponse<MutableList<QARedirect>>>

    /**
     * Identifies one file by three ids sent as form fields: service, document and file.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetFile")
    fun getCrmGetFile(@Field("session", encoded = true) session: String,
                              @Field("id_service", encoded = true) idService: Long,
                              @Field("id_doc", encoded = true) idDoc: Long,
                              @Field("id_file", encoded = true) idFile: Long
    ): Single<BaseResponse<MutableList<QuestionFile>>>

    /**
     * nm_back_url is pre-encoded, so a URL passed here must already have its reserved characters
     * such as & and = escaped. Otherwise the server splits it into extra form fields.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetQualityControlFrame")
    fun getCrmGetQualityControlFrame(@Field("session", encoded = true) session: String,
                                     @Field("id_service", encoded = true) idService: Long,
                                     @Field("nm_back_url", encoded = true) nmBackUrl: String,
                                     @Field("id_crm_service", encoded = true) idCrmService: Long,
                                     @Field("id_crm_contact", encoded = true) idCrmContract: Long
    ): Single<BaseResponse<MutableList<QualityFrame>>>
}
