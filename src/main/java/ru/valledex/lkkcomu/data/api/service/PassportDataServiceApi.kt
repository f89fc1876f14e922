/*
 * Retrofit calls of the passport form: saving the details, reading the stored details and reading
 * the country list. Only session is pre-encoded; the passport fields are escaped by Retrofit, so
 * callers pass raw text with spaces or punctuation.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.data.api.model.response.profile.SavePaspDetailsResponse

interface PassportDataServiceApi {

    /**
     * Saves every passport field in one form post. Each value is a non-null String, and the reply
     * list holds SavePaspDetailsResponse items.
     */
    @POST("mock?query=SavePaspDetails")
    @FormUrlEncoded
    fun savePaspDetails(@Field("session", encoded = true) session: String,
                        @Field("kd_country") kdCountry: String,
                        @Field("nm_ser") nmSer: String,
                        @Field("nm_number") nmNumber: String,
                        @Field("date_in") dateIn: String,
                        @Field("nm_org_in") nmOrgIn: String,
                        @Field("nm_place_bird") nmPlaceBird: String,
                        @Field("nm_code_org_in") nmCodeOrgIn: String,
                        @Field("nm_addr_reg") nmAddrReg: String): Single<BaseResponse<List<SavePaspDetailsResponse>>>

    /**
     * Stored details as a BaseResponse list of PassportDetails.
     */
    @POST("mock?query=GetPassportDetails")
    @FormUrlEncoded
    fun getPassportDetails(@Field("session", encoded = true) session: String): Single<BaseResponse<List<PassportDetails>>>

    /**
     * Countries as a BaseResponse list of CountryData.
     */
    @POST("mock?query=ComGetCountryList")
    @FormUrlEncoded
    fun getComGetCountryList(@Field("session", encoded = true) session: String): Single<BaseResponse<List<CountryData>>>
}
