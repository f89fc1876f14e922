/*
 * One Retrofit call that reports only completion; the session value is sent pre-encoded, so
 * Retrofit does not escape it.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Completable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NoticeRoutineApiService {

    /**
     * Asks the server to send the session's routine notices now.
     */
    @FormUrlEncoded
    @POST("mock?query=SendNoticeRoutine")
    fun sendNoticeRoutine(@Field("session", encoded = true) session: String): Completable
}
