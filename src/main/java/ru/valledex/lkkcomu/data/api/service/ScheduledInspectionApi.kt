/*
 * Reads and confirms scheduled inspections. Two form-encoded calls take a session and a numeric
 * service id and return warning lists in BaseResponse. A third confirms one schedule by its string
 * id and returns Example.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarningsResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface ScheduledInspectionApi {

    @POST("mock?query=GetScheduledInspection")
    @FormUrlEncoded
    fun getScheduledInspections(@Field( "session", encoded = true ) session: String,
                                @Field("id_service", encoded = true) idService: Int
    ): Single<BaseResponse<MutableList<ScheduledInspectionWarningsResponse>>>


    /**
     * Sends the same fields and parses the same reply type as getScheduledInspections; only the
     * query value in the path differs.
     */
    @POST("mock?query=CheckScheduledInspection")
    @FormUrlEncoded
    fun getCheckScheduledInspection(@Field( "session", encoded = true ) session: String,
                                    @Field("id_service", encoded = true) idService: Int
    ): Single<BaseResponse<MutableList<ScheduledInspectionWarningsResponse>>>


    /**
     * idSchedule is a String, unlike the Int service ids above, and is written into the form
     * exactly as given.
     */
    @POST("mock?query=ConfirmScheduledInspection")
    @FormUrlEncoded
    fun confirmScheduledInspection(@Field( "session", encoded = true ) session: String,
                                   @Field("id_schedule", encoded = true) idSchedule: String
    ): Single<Example>
}
