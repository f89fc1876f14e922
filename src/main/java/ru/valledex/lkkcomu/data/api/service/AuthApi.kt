/*
 * Retrofit interface in which every method is a POST to the same mock path, with the query string
 * choosing the operation, and each returns an RxJava Single that either emits the parsed body once
 * or fails. Most methods also send api_ver as a form field. The two Cache variants return a
 * BaseResponse list of CacheResponse instead of Example. Fields marked encoded = true are put into
 * the body as given, so callers must pass values that are already URL-encoded.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.CacheResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface AuthApi {

    @FormUrlEncoded
    @POST("mock?query=GetAuthElements")
    fun getAuthElements(
            @Field(value = "api_ver", encoded = true) apiVer: Int
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=GetAuthElementsDtCache")
    fun getAuthElementsCache(
            @Field(value = "api_ver", encoded = true) apiVer: Int
    ): Single<BaseResponse<MutableList<CacheResponse>>>

    /**
     * Each map entry becomes a form field beside api_ver; Retrofit throws if a key or value in the
     * map is null.
     */
    @FormUrlEncoded
    @POST("mock?action=auth")
    fun loginLKK(
            @FieldMap queryMap: Map<String, String>,
            @Field(value = "api_ver", encoded = true) apiVer: Int
    ): Single<Example>

    /**
     * Both fields are nullable, and Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("mock?query=SendSmsOnetimePsw")
    fun getOneTimePasswordSingle(
            @Field(value = "login", encoded = true) login: String?,
            @Field(value = "api_ver", encoded = true) apiVer: Int?
    ): Single<Example>

    /**
     * Only vl_token lacks encoded = true, so Retrofit percent-encodes it while session is sent as
     * is.
     */
    @FormUrlEncoded
    @POST("mock?query=ProfileExit")
    fun logOut(
            @Field(value = "session", encoded = true) session: String?,
            @Field(value = "vl_token") vl_token: String?
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=GetRegistrationElements")
    fun userGetUiElements(
            @Field(value = "api_ver", encoded = true) apiVer: Int,
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=GetRegistrationElementsDtCache")
    fun userGetUiElementsCache(
            @Field(value = "api_ver", encoded = true) apiVer: Int,
    ): Single<BaseResponse<MutableList<CacheResponse>>>

    @FormUrlEncoded
    @POST("mock?query=GetRegistrationAttributes")
    fun userRegUiForm(
            @Field(value = "api_ver", encoded = true) apiVer: Int,
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=ProfileRegistration")
    fun userRegistration(
            @FieldMap stringMap: HashMap<String, String>,
            @Field(value = "api_ver", encoded = true) apiVer: Int,
    ): Single<Example>

    /**
     * Has no form annotation and no parameters, so the POST carries no body fields.
     */
    @POST("mock?query=GetSysSettings&plugin=")
    fun systemSettings(): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=Init")
    fun init(
            @Field(value = "session", encoded = true) session: String?
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=SetAgreement")
    fun setAgreement(
            @Field(value = "id_profile", encoded = true) idProfile: String?,
            @Field(value = "api_ver", encoded = true) apiVer: Int?,
    ): Single<Example>

}
