/*
 * Gson maps one JSON object onto these fields by their SerializedName keys; a key absent from the
 * JSON leaves its field null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills

import com.google.gson.annotations.Expose as Expose
import com.google.gson.annotations.SerializedName as SerializedName

class MesBillsDataResponse {
    @Expose
    @SerializedName("data_common")
    var dataCommon: List<MesBillsHistoryDataCommonResponse>? = null

    /**
     * Parsed from a JSON array of arrays of detail entries.
     */
    @Expose
    @SerializedName("data_detail")
    var dataDetail: List<List<MesBillsHistoryDataDetailResponse>>? = null

    @Expose
    @SerializedName("dt_period")
    var dtPeriod: String? = null

    @Expose
    @SerializedName("id_korr")
    var idKorr: Int? = null

    @Expose
    @SerializedName("sm_total")
    var smTotal: Float? = null
}
