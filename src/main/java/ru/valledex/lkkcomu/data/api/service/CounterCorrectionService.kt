/*
 * Declares Retrofit endpoints for correcting meter readings: checking a correction request,
 * checking whether one is available, and uploading or deleting supporting files. Both check
 * methods post the same CrmCheckCorrRequest query. They differ in the fields sent and in how the
 * reply is parsed. Each returns a Single, and no state is kept.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import java.util.HashMap

import okhttp3.MultipartBody

import org.json.JSONObject

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.CrmCheckCorrRequestAvailabilityResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.CrmCheckCorrRequestResponse
import ru.valledex.lkkcomu.data.api.model.response.question.UploadResponse

interface CounterCorrectionService {

    @FormUrlEncoded
    @POST("mock?query=CrmDeleteFile")
    fun deleteFile(@Field("session") session: String,
                   @Field("id_doc") id: Long):
            Single<BaseResponse<Any>>

    /**
     * vl_counter is turned into JSON text with toString and sent unescaped. The map entries are
     * URL-encoded, and a null key or value among them makes Retrofit throw
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmCheckCorrRequest")
    fun getCrmCheckCorrRequest(@Field("session", encoded = true) session: String,
                               @Field("id_service", encoded = true) idService: Int,
                               @Field("vl_counter", encoded = true) vlCounter: JSONObject,
                               @FieldMap counterCorrectionParams: HashMap<String, String>,
                               @Field("api_ver", encoded = true) apiVer: Int):
            Single<BaseResponse<List<CrmCheckCorrRequestResponse>>>

    /**
     * Sends only session and id_service and parses the reply directly as
     * CrmCheckCorrRequestAvailabilityResponse, without the BaseResponse wrapper.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmCheckCorrRequest")
    fun getCrmCheckCorrRequestAvailability(@Field("session", encoded = true) session: String,
                                           @Field("id_service", encoded = true) idService: Int):
            Single<CrmCheckCorrRequestAvailabilityResponse>

    /**
     * The three query values are appended after plugin=PropagateCrm and URL-encoded, so a space in
     * vl_doc_name is sent as %20.
     */
    @Multipart
    @POST("mock?query=UploadFile&action=upload&plugin=PropagateCrm")
    fun uploadFile(@Query("session") session: String,
                   @Query("id_doc_type") id: Long,
                   @Query("vl_doc_name") name: String,
                   @Part file: MultipartBody.Part):
            Single<BaseResponse<List<UploadResponse>>>

}
