/*
 * Retrofit interface with two form POSTs that both send session and id_service and return a Single
 * of BaseResponse wrapping a mutable list. Every field is marked encoded = true, so values go into
 * the body unescaped and the caller must URL-encode them.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.ChkLSReportDetailAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.SaveLsReportDetailsResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse

interface BankOfIdeasApi {
    /**
     * A null session or idService is left out of the body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("mock?query=ChkLSReportDetailAvail")
    fun getChkLSReportDetailAvail(
            @Field(value = "session", encoded = true) session: String?,
            @Field(value = "id_service", encoded = true) idService: String?): Single<BaseResponse<MutableList<ChkLSReportDetailAvailResponse>>>


    /**
     * Sends eleven fields under GetLSReport_v1: the period dt_st to dt_en, six pr_ string flags
     * and form_type as an Int; Retrofit drops any null argument from the form.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSReport_v1")
    fun saveLsReportDetails(@Field(value = "session", encoded = true) session: String?,
                            @Field(value = "id_service", encoded = true) idService: String?,
                            @Field(value = "dt_st", encoded = true) dtSt: String?,
                            @Field(value = "dt_en", encoded = true) dtEn: String?,
                            @Field(value = "pr_lgt", encoded = true) prLgt: String?,
                            @Field(value = "pr_sche", encoded = true) prSche: String?,
                            @Field(value = "pr_pok", encoded = true) prPok: String?,
                            @Field(value = "pr_blank", encoded = true) prBlank: String?,
                            @Field(value = "pr_pay", encoded = true) prPay: String?,
                            @Field(value = "pr_detail", encoded = true) prDetail: String?,
                            @Field(value = "form_type", encoded = true) formType: Int?): Single<BaseResponse<MutableList<SaveLsReportDetailsResponse>>>
}
