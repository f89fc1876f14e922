/*
 * Gson-mapped metadata block that can nest: it holds its own fields and, under "metadata", child
 * blocks of the same type. The boolean properties classify a block by its name.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UiMetaData(
    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("class")
    @Expose
    var className: String? = null,

    @SerializedName("title")
    @Expose
    var title: String? = null,

    @SerializedName("fields")
    @Expose
    var fields: List<UIField>? = null,

    @SerializedName("metadata")
    @Expose
    var metaData: List<UiMetaData>? = null
) {
    /**
     * Each flag is true only for an exact, case-sensitive match, and a null name makes all five
     * false.
     */
    val isBaseInfo: Boolean get() =  "BASE_INFO" == name
    val isCounterComInfo: Boolean get() = "COUNTER_COM" == name
    val isCounterInfo: Boolean get() = "COUNTER" == name
    val isTariffInfo: Boolean get() = "TARIFF" == name
    val isPrivilegesInfo: Boolean get() = "PRIVILEGES" == name

    companion object {
        /**
         * The flags above do not compare name against these constants, and TARIFF_INFO is a
         * different string from the TARIFF that isTariffInfo checks.
         */
        const val TARIFF_INFO = "TARIFF_INFO"
        const val INNER_FIELDS = "INNER_FIELDS"
        const val SPOIL_FIELDS = "SPOIL_FIELDS"
    }
}
