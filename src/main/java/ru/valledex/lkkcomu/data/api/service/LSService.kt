/*
 * Retrofit calls behind adding a personal account: the form's elements and attributes, the help
 * image for a provider's account number, then the questions for a service and the answer check.
 * Every call posts form fields to the mock endpoint. All fields but vl_answer are marked encoded,
 * so Retrofit sends them as given and the caller must escape them, while the answer text is
 * escaped by Retrofit. getElements, getAttributes and confirmZensaNix return the generic Example
 * pojo; the other two return a typed BaseResponse list.
 */
package ru.valledex.lkkcomu.data.api.service

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.ls.ZensaNixResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * The account-addition form and its security question. The server names none of these queries, so
 * they take the names of LsRepository's members.
 */
interface LSService {

    /** The form's elements in data[0].elements. */
    @FormUrlEncoded
    @POST("mock?query=GetElements")
    fun getElements(@Field("session", encoded = true) session: String,
                    @Field("api_ver", encoded = true) apiVer: Int
    ): Single<Example>

    /** The form's attributes in data[0].attributes. */
    @FormUrlEncoded
    @POST("mock?query=GetAttributes")
    fun getAttributes(@Field("session", encoded = true) session: String,
                      @Field("api_ver", encoded = true) apiVer: Int
    ): Single<Example>

    /** The help image (imgsrc) of the account number of a provider. */
    @FormUrlEncoded
    @POST("mock?query=GetServiceName")
    fun getServiceName(@Field("session", encoded = true) session: String,
                       @Field("kd_provider", encoded = true) kdProvider: String
    ): Single<BaseResponse<List<JsonObject>>>

    /**
     * Questions for one id_service as ZensaNixResponse items; confirmZensaNix takes the same
     * id_service together with an id_question and the answer.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLsQuestions")
    fun getLsQuestions(@Field("session", encoded = true) session: String,
                       @Field("id_service", encoded = true) idService: String
    ): Single<BaseResponse<List<ZensaNixResponse>>>

    /** Answers one question; a right answer links the account (nm_result in data[0]). */
    @FormUrlEncoded
    @POST("mock?query=ConfirmZensaNix")
    fun confirmZensaNix(@Field("session", encoded = true) session: String,
                        @Field("id_service", encoded = true) idService: String,
                        @Field("id_question", encoded = true) idQuestion: String,
                        @Field("vl_answer") answer: String
    ): Single<Example>
}
