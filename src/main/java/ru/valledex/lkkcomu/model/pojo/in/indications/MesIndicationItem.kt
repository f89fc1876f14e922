/*
 * Gson fills the date and the three name and value pairs. The Expose flags keep infoFields and
 * detailsFields out of JSON in both directions, and the presenter's fillFields sets them. date()
 * exposes dtIndication to DateHolder users, which find the row for a selected month by its date
 * prefix.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.indications

import app.balance.period.DateHolder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField

/**
 * One MES reading row: up to three tariff names and values from the server, plus the info and
 * details fields filled in locally from the UI metadata.
 */
class MesIndicationItem : DateHolder {

    /**
     * The presenter compares the start of this text with the first 7 characters of the selected
     * period.
     */
    @SerializedName("dt_indication")
    @Expose
    var dtIndication: String? = null


    /**
     * When a name is null or empty, fillFields drops that tariff from detailsFields even if its
     * value is set.
     */
    @SerializedName("nm_t1")
    @Expose
    var nmT1: String? = null

    @SerializedName("nm_t2")
    @Expose
    var nmT2: String? = null

    @SerializedName("nm_t3")
    @Expose
    var nmT3: String? = null

    @SerializedName("vl_t1")
    @Expose
    var vlT1: String? = null

    @SerializedName("vl_t2")
    @Expose
    var vlT2: String? = null

    @SerializedName("vl_t3")
    @Expose
    var vlT3: String? = null

    @Expose(serialize = false, deserialize = false)
    var infoFields: List<UIField>? = null

    @Expose(serialize = false, deserialize = false)
    var detailsFields: List<UIField>? = null

    /**
     * A null date becomes an empty string, which never starts with a non-empty period prefix, so
     * such a row is never scrolled to.
     */
    override fun date(): String = dtIndication ?: ""
}
