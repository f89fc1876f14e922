/*
 * Declares Retrofit endpoints for power-supply contract documents. It covers attaching, clearing,
 * deleting and sending files, accepting a CRM document, registering a temporary account, marking a
 * message read, and reading history, providers and a visibility flag. Form calls post their fields
 * in the body, while the upload is multipart and carries its ids in the URL query. AddFilePower,
 * ClearFilePower and SendFilePower each take an id_service, and DelFilePower takes a file_id. The
 * interface keeps no state, and every method returns a Single of a BaseResponse list.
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
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.MessageRead

interface ContractsDordatixApi {

    /**
     * Unlike its siblings, this method lists id_service before session. That only changes the
     * field order in the body; both values are sent unescaped.
     */
    @FormUrlEncoded
    @POST("mock?query=ClearFilePower")
    fun getClearFilePower(@Field("id_service", encoded = true) id: Long,
                          @Field("session", encoded = true) session: String):
            Single<BaseResponse<List<GetClearFilePowerResponse>>>

    /**
     * Sends the document id as id_crm_doc alongside the session.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmAcceptDoc")
    fun getCrmAcceptDoc(@Field("session", encoded = true) session: String,
                        @Field("id_crm_doc", encoded = true) id: Long):
            Single<BaseResponse<List<GetCrmAcceptDocResponse>>>

    /**
     * dt_st and dt_en are sent exactly as the caller formats them, because both are marked
     * encoded.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPowerSupplyContractHist")
    fun getCrmGetPowerSupplyContractHist(@Field("session", encoded = true) session: String,
                                         @Field("dt_st", encoded = true) dtSt: String,
                                         @Field("dt_en", encoded = true) dtEn: String):
            Single<BaseResponse<List<CrmGetPowerSupplyContractHistResponse>>>

    /**
     * Both kd_provider and nn_ls are required here, unlike the nullable kd_provider elsewhere.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmRegPowerSupplyTempLs")
    fun getCrmRegPowerSupplyTempLs(@Field("session", encoded = true) session: String,
                                   @Field("kd_provider", encoded = true) kdProvider: Long,
                                   @Field("nn_ls", encoded = true) nnLs: String):
            Single<BaseResponse<List<GetCrmRegPowerSupplyTempLsResponse>>>

    /**
     * Sends idService and idMessage as Longs and parses the reply with the MessageRead model from
     * the ask-question history package.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmSetMsgReaded")
    fun getCrmSetMsgReaded(@Field("session", encoded = true) session: String,
                           @Field("id_service", encoded = true) idService: Long,
                           @Field("id_message", encoded = true) idMessage: Long):
            Single<BaseResponse<List<MessageRead>>>

    /**
     * The relative URL carries a second parameter, action=sql. Retrofit keeps both parameters when
     * it resolves the URL against the base URL.
     */
    @FormUrlEncoded
    @POST("mock?query=DelFilePower&action=sql")
    fun getDelFilePower(@Field("session", encoded = true) session: String,
                        @Field("file_id", encoded = true) fileId: String):
            Single<BaseResponse<List<GetDelFilePowerResponse>>>

    /**
     * Needs no session; api_ver lacks encoded = true, so Retrofit encodes it, which leaves an
     * integer unchanged.
     */
    @FormUrlEncoded
    @POST("mock?query=PowerSupplyInfoVisibility")
    fun getPowerSupplyInfoVisibility(@Field("api_ver") apiVer: Int):
            Single<BaseResponse<List<PowerSupplyInfoVisibilityResponse>>>

    /**
     * Returns the same ProviderResponse model as CatalogService.getProviderList, but from the
     * PowerSupplyProviders query.
     */
    @FormUrlEncoded
    @POST("mock?query=PowerSupplyProviders")
    fun getProviderList(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<ProviderResponse>>>

    /**
     * id_service lacks encoded = true, but a Long such as 15 is sent as "15" either way.
     */
    @FormUrlEncoded
    @POST("mock?query=SendFilePower&action=sql")
    fun getSendFilePower(@Field("session", encoded = true) session: String,
                         @Field("id_service") idService: Long):
            Single<BaseResponse<List<SendFilePowerResponse>>>

    /**
     * session and id_service are appended as URL query parameters after action=upload, and
     * Retrofit URL-encodes them. The file travels as the only body part; its name and content type
     * come from the MultipartBody.Part the caller builds.
     */
    @Multipart
    @POST("mock?query=AddFilePower&action=upload")
    fun uploadFile(@Query("session") session: String,
                   @Query("id_service") id: Long,
                   @Part file: MultipartBody.Part):
            Single<BaseResponse<List<UploadFileResponse>>>

}
