/*
 * Retrofit call that posts the API version as a form field and emits one response wrapping a list
 * of office entries.
 */
package ru.valledex.lkkomu.vld.data.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.catalog.OfficesResponseWrapper
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse

interface VldOfficeService {

    @FormUrlEncoded
    @POST("mock?query=BytContacts")
    fun getVldOffices(
        @Field("api_ver", encoded = true) apiVer: Int
    ): Single<BaseResponse<List<OfficesResponseWrapper>>>
}
