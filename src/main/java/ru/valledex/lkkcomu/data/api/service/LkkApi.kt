/*
 * Retrofit calls for counter settings, banners, notices, the question form and account addition.
 * Each returns an RxJava Single or, where only success matters, a Completable with no body. Every
 * field here is marked encoded, so Retrofit sends values exactly as given and callers must escape
 * reserved characters such as & and + themselves. Banner and notice reports go back by id_notice.
 * The question-form lookups narrow step by step: the service list is asked per kd_provider and the
 * attributes per id_crm_service.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import com.google.gson.JsonObject

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.CounterPropertyDecimalResponse
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttributesExample
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmProviderExample
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmServicesExample
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElementsList
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

/**
 * General account calls: counter properties, banners and the ask-question form. Every call posts a
 * form to the mock endpoint and picks the operation by query; session is sent already encoded.
 */
interface LkkApi {

    /**
     * Tells whether the counter of the service takes decimal readings (pr_float). Only the first
     * item of data is read by callers.
     */
    @FormUrlEncoded
    @POST("mock?query=GetIndicationIsFloat")
    fun getIndicationIsFloat(@Field("session", encoded = true) session: String,
                             @Field("id_service", encoded = true) idService: String
    ): Single<DataResponse<List<CounterPropertyDecimalResponse>>>

    // Баннеры

    /**
     * Banner elements for one place of the app; kdElement is the element that shows banners in
     * the mall navigation.
     */
    @FormUrlEncoded
    @POST("mock?query=GetAdElementsLs")
    fun getAdElementsLs(@Field("session", encoded = true) session: String,
                        @Field("kd_section", encoded = true) kdSection: Int,
                        @Field("kd_element", encoded = true) kdElement: Int
    ): Single<BaseResponse<List<BannerElementsList>>>

    /**
     * All banner elements of the profile, not limited to one place.
     */
    @FormUrlEncoded
    @POST("mock?query=GetAdElements")
    fun getBannerElements(@Field("session", encoded = true) session: String
    ): Single<BaseResponse<List<BannerElementsList>>>

    /**
     * Reports a tap on the banner content with the given order number; only completion matters.
     */
    @FormUrlEncoded
    @POST("mock?query=SendBannerClicked")
    fun sendBannerClicked(@Field("session", encoded = true) session: String,
                          @Field("id_notice", encoded = true) idNotice: String,
                          @Field("nn_order", encoded = true) nnOrder: Int
    ): Completable

    /**
     * Marks the banner as shown, so the server stops offering it.
     */
    @FormUrlEncoded
    @POST("mock?query=SendBannerShown")
    fun sendBannerShown(@Field("session", encoded = true) session: String,
                        @Field("id_notice", encoded = true) idNotice: String
    ): Completable

    // Уведомления

    /**
     * Notices of an account (id_service) or of a legal-entity contract (id_contract) in a period.
     */
    @FormUrlEncoded
    @POST("mock?query=GetNotices")
    fun getNotices(@Field("session", encoded = true) session: String,
                   @Field("id_service", encoded = true) idService: Int?,
                   @Field("id_contract", encoded = true) idContract: Int?,
                   @Field("dt_st", encoded = true) startPeriod: String?,
                   @Field("dt_en", encoded = true) endPeriod: String?
    ): Single<BaseResponse<List<Notification>>>

    /**
     * Unread notices of an account (all accounts when null): cnt_unread, nm_header, pr_critical.
     */
    @FormUrlEncoded
    @POST("mock?query=GetNoticesUnread")
    fun getUnreadNotices(@Field("session", encoded = true) session: String,
                         @Field("id_service", encoded = true) idService: Int?
    ): Single<BaseResponse<List<JsonObject>>>

    /**
     * Marks a notice read (kd_event_action 0 with no action, else the action taken) or clears it.
     */
    @FormUrlEncoded
    @POST("mock?query=SetNoticeEvent")
    fun setNoticeEvent(@Field("session", encoded = true) session: String,
                       @Field("id_notice", encoded = true) idNotice: String,
                       @Field("kd_event_action", encoded = true) eventActionKd: Int
    ): Completable

    // Обращения

    /**
     * Same queries as QuestionService's CRM calls, with the replies read as the ask-question
     * Example pojos.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetProviderList")
    fun getCrmProviderList(@Field("session", encoded = true) session: String
    ): Single<CrmProviderExample>

    /**
     * Services of one provider, read as CrmServicesExample. kd_provider is an Int, so its digits
     * need no escaping even though the field is marked encoded.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceList")
    fun getCrmProviderServicesList(@Field("session", encoded = true) session: String,
                                   @Field("kd_provider", encoded = true) kdProvider: Int
    ): Single<CrmServicesExample>

    /**
     * id_crm_service is a String sent as given. A value like a&b would reach the server as a plus
     * an extra field b unless the caller escapes it first.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceAttributes")
    fun getCrmGetServiceAttributes(@Field("session", encoded = true) session: String,
                                   @Field("id_crm_service", encoded = true) idCrmService: String
    ): Single<CrmAttributesExample>

    /**
     * Same CrmDeleteFile query as QuestionService.deleteFile, with the document id as a string
     * and the reply read as Example.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmDeleteFile")
    fun deleteFile(@Field("session", encoded = true) session: String,
                   @Field("id_doc", encoded = true) idDoc: String
    ): Single<Example>

    /**
     * Registers the question; the form filled in earlier goes as one already encoded value.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmRegContact")
    fun crmRegContract(@Field("session", encoded = true) session: String,
                       @Field("service_info", encoded = true) serviceInfo: String
    ): Single<Example>

    /**
     * Posts LSAdd with the provider code, the account number and an owner-type code. nn_ls is a
     * pre-encoded String, so spaces or & in it must be escaped before the call. The reply is the
     * generic Example.
     */
    @FormUrlEncoded
    @POST("mock?query=LSAdd")
    fun addAccount(@Field("session", encoded = true) session: String,
                   @Field("kd_provider", encoded = true) kdProvider: Int,
                   @Field("nn_ls", encoded = true) nnLs: String,
                   @Field("kd_ls_owner_type", encoded = true) kdLsOwnerType: Int
    ): Single<Example>

}
