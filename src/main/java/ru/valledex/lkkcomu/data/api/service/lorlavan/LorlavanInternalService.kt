/*
 * Declares Retrofit calls to a backend that picks the operation from the query parameter in each
 * relative URL, so every request is a form-encoded POST to the base URL with a different query
 * value. Each call returns an RxJava Single of a BaseResponse holding a list of that operation's
 * response model. Only the profile check and the registration calls take an API version and no
 * session; every other call is keyed by a session string. All fields are marked encoded, so
 * Retrofit sends their values as given, and callers must URL-encode any reserved characters
 * themselves.
 */
package ru.valledex.lkkcomu.data.api.service.lorlavan

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.CheckLorlavanProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LinkedSystemsResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.PswSetCheckResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.PswSetResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanCheckDiffResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanLinkUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanNoUpdateUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUnLinkUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUpdateUserResponse

/**
 * Сервис серверных(BE) методов регистрации по СУДИР
 */
interface LorlavanInternalService {

    /**
     * Takes a token rather than a session, so it can run before any session exists; api_ver is
     * sent as the integer's text.
     */
    @FormUrlEncoded
    @POST("?query=CheckLorlavanProfile")
    fun getCheckLorlavanProfile(
        @Field(value = "api_ver", encoded = true) apiVer: Int,
        @Field(value = "lorlavan_token", encoded = true) lorlavanToken: String
    ): Single<BaseResponse<List<CheckLorlavanProfileResponse>>>

    @FormUrlEncoded
    @POST("?query=LinkedSystems")
    fun getLinkedSystems(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<LinkedSystemsResponse>>>

    /**
     * The new password in psw_new goes out exactly as passed, with no further encoding by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("?query=PswSet")
    fun getPswSet(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "psw_new", encoded = true) pswNew: String
    ): Single<BaseResponse<List<PswSetResponse>>>

    @FormUrlEncoded
    @POST("?query=PswSetCheck")
    fun getPswSetCheck(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<PswSetCheckResponse>>>

    /**
     * This call and the link call both send the whole profile as one field, so the caller must
     * form-encode it beforehand.
     */
    @FormUrlEncoded
    @POST("?query=LorlavanCheckDiff")
    fun getLorlavanCheckDiff(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "lorlavan_profile", encoded = true) lorlavanProfile: String
    ): Single<BaseResponse<List<LorlavanCheckDiffResponse>>>

    @FormUrlEncoded
    @POST("?query=LorlavanLinkUser")
    fun getLorlavanLinkUser(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "lorlavan_profile", encoded = true) lorlavanProfile: String
    ): Single<BaseResponse<List<LorlavanLinkUserResponse>>>

    @FormUrlEncoded
    @POST("?query=LorlavanNoUpdateUser")
    fun getLorlavanNoUpdateUser(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<LorlavanNoUpdateUserResponse>>>

    /**
     * The Boolean is written into pr_subscr_enabled as its text form, true or false.
     */
    @FormUrlEncoded
    @POST("?query=LorlavanRegUser")
    fun getLorlavanRegUser(
        @Field(value = "api_ver", encoded = true) apiVer: Int,
        @Field(value = "lorlavan_profile", encoded = true) lorlavanProfile: String,
        @Field(value = "pr_subscr_enabled", encoded = true) isAgreeSubscrToEmail: Boolean
    ): Single<BaseResponse<List<LorlavanRegUserResponse>>>

    @FormUrlEncoded
    @POST("?query=LorlavanUnLinkUser")
    fun getLorlavanUnLinkUser(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<LorlavanUnLinkUserResponse>>>

    @FormUrlEncoded
    @POST("?query=LorlavanUpdateUser")
    fun getLorlavanUpdateUser(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<LorlavanUpdateUserResponse>>>
}
