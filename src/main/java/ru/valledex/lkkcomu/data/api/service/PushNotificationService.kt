/*
 * Registers a device push token with the server through two form-encoded POSTs, one for the
 * session and one for the profile. Both send an IgnoreHandling header and parse the reply as
 * Example.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface PushNotificationService {
    /**
     * api_ver has no encoded flag, so Retrofit URL-encodes it. Kotlin callers that leave out
     * kdMobileDevice send 1.
     */
    @POST("mock?query=SavePushToken")
    @Headers("IgnoreHandling: true")
    @FormUrlEncoded
    fun savePushToken(@Field("session", encoded = true) session: String,
                      @Field("vl_push", encoded = true)  vlPush: String,
                      @Field("kd_mobile_device", encoded = true) kdMobileDevice: Int = 1,
                      @Field("api_ver")  apiVer: Int): Single<Example>

    @POST("mock?query=SaveProfilePushToken")
    @Headers("IgnoreHandling: true")
    @FormUrlEncoded
    fun saveProfilePushToken(@Field("session", encoded = true) session: String,
                      @Field("vl_push", encoded = true) vlPush: String,
                      @Field("kd_mobile_device", encoded = true) kdMobileDevice: Int = 1): Single<Example>
}
