/*
 * Gson-mapped data source of a field: the key that UIField.findByKey matches, plus type, format
 * and numeric precision. @JvmField makes each one a plain public field for Java callers.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UISrc(
    @JvmField
    @SerializedName("key")
    @Expose
    var key: String? = null,

    @JvmField
    @SerializedName("type")
    @Expose
    var type: String? = null,

    @JvmField
    @SerializedName("format")
    @Expose
    var format: String? = null,

    @JvmField
    @SerializedName("precision")
    @Expose
    var precision: Int = 0
) {
    companion object {
        const val NUMERIC_DATE_FORMAT = "dd.mm.yyyy"
        const val MONTH_DATE_FORMAT = "mmmm yyyy"
    }
}
