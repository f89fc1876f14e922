/*
 * Declares Retrofit calls for promotional events tied to one service id. Three form-encoded POSTs
 * read event lists wrapped in BaseResponse, and a fourth posts one chosen event id back. Every
 * call takes the session string and the service id, and returns a reactive type that emits one
 * result or one error.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PromoEventsResponse

interface PromoEventsService {

    /**
     * Fields marked encoded = true are written into the form body exactly as given, so the session
     * must already be URL-encoded by the caller.
     */
    @POST("mock?query=PayPromoEvents")
    @FormUrlEncoded
    fun payPromoEvents(@Field( "session", encoded = true ) session: String,
                       @Field("id_service", encoded = true) idService: Int): Single<BaseResponse<MutableList<PromoEventsResponse>>>

    /**
     * Takes the same two fields and returns the same type as payPromoEvents; only the query value
     * in the path differs.
     */
    @POST("mock?query=PayPromoEventsAlt")
    @FormUrlEncoded
    fun payPromoEventsAlt(@Field( "session", encoded = true ) session: String,
                       @Field("id_service", encoded = true) idService: Int): Single<BaseResponse<MutableList<PromoEventsResponse>>>



    @POST("mock?query=MetersPromoEvents ")
    @FormUrlEncoded
    fun metersPromoEvents(@Field( "session", encoded = true ) session: String,
                          @Field("id_service", encoded = true) idService: Int): Single<BaseResponse<MutableList<PromoEventsResponse>>>


    /**
     * Returns Completable with no body type, so the caller learns only whether the call finished or
     * failed.
     */
    @POST("mock?query=PayPromoEventSet")
    @FormUrlEncoded
    fun payPromoEventSet(@Field( "session", encoded = true ) session: String,
                         @Field("id_service", encoded = true) idService: Int,
                         @Field("id_promo_event", encoded = true) idPromoEvent: String): Completable

}
