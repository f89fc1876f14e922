/*
 * Fetches subscription reason entries through a form-encoded POST that sends the session, the
 * kd_subscr code and the pr_subscr flag.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.subscribe.Reasonu421hangingSubscriptionData

interface SubscribeServiceApi {

    /**
     * Retrofit turns the Boolean pr_subscr into its string form, so the form carries true or
     * false.
     */
    @POST("mock?query=GetSubscrReasons")
    @FormUrlEncoded
    fun getSubscrReasonsList(@Field( "session", encoded = true ) session: String,
                             @Field("kd_subscr", encoded = true) kdSubscr: Int,
                             @Field("pr_subscr", encoded = true) prSubscr: Boolean
    ): Single<BaseResponse<MutableList<Reasonu421hangingSubscriptionData>>>
}
