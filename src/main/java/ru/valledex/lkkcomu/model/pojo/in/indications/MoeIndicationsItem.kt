/*
 * Describes one meter reading record parsed by Gson, with counter, meter, service, value, state
 * and source fields. As a DateHolder it reports dt_epd as its date, not dt_indication. Three
 * UIField lists sit beside the parsed data and start null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.indications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField

import app.balance.period.DateHolder

class MoeIndicationsItem : DateHolder {

    @SerializedName("id_counter_zn")
    @Expose
    var idCounterZn: Int? = null

    @SerializedName("nm_counter_zn")
    @Expose
    var nmCounterZn: String? = null

    @SerializedName("nn_pu")
    @Expose
    var nnPu: Int? = null

    @SerializedName("nm_pu")
    @Expose
    var nmPu: String? = null

    @SerializedName("id_service")
    @Expose
    var idService: Int? = null

    @SerializedName("nm_service")
    @Expose
    var nmService: String? = null

    @SerializedName("nm_counter")
    @Expose
    var nmCounter: String? = null

    @SerializedName("id_counter")
    @Expose
    var idCounter: Int? = null

    @SerializedName("dt_indication")
    @Expose
    var dtIndication: String? = null

    /**
     * The reading is a nullable Float, so a missing key gives null rather than zero.
     */
    @SerializedName("vl_indication")
    @Expose
    var vlIndication: Float? = null

    @SerializedName("pr_sign_inclusion")
    @Expose
    var prSignInclusion: Int? = null

    /**
     * Returns dt_epd rather than dt_indication. A missing value gives an empty string, so callers
     * of date() never receive null.
     */
    override fun date(): String {
        return dtEpd ?: ""
    }

    @SerializedName("dt_epd")
    @Expose
    var dtEpd: String? = null

    @SerializedName("nm_indication_state")
    @Expose
    var nmIndicationState: String? = null

    @SerializedName("id_indication")
    @Expose
    var idIndication: Int? = null

    @SerializedName("nm_indication_sourse")
    @Expose
    var nmIndicationSourse: String? = null

    @SerializedName("nm_factory")
    @Expose
    var nmFactory: String? = null

    @SerializedName("nm_measure_unit")
    @Expose
    var nmMeasureUnit: String? = null

    @Expose(serialize = false, deserialize = false)
    var rightFields: List<UIField>? = null

    @Expose(serialize = false, deserialize = false)
    var leftFields: List<UIField>? = null

    @Expose(serialize = false, deserialize = false)
    var bottomFields: List<UIField>? = null
}
