/*
 * Gson-mapped description of one form field: its data sources, display pattern, title and nested
 * child fields, plus value and isPositive, which @Expose marks to be skipped in both directions
 * when Gson honours @Expose. Child fields reuse this type, so the structure can nest to any depth.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UIField(
    @SerializedName("src")
    @Expose
    var src: List<UISrc>? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("class")
    @Expose
    var className: String? = null,
    @SerializedName("pattern")
    @Expose
    var pattern: String? = null,
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("fields")
    @Expose
    var fields: List<UIField>? = null,
    @Expose(deserialize = false, serialize = false)
    var value: String? = null,
    @Expose(deserialize = false, serialize = false)
    var isPositive: Boolean = false
) {
    /**
     * Scans src in order and returns the first source whose key equals the argument, so the
     * earliest of any duplicate keys wins; null src, empty src or no match all give null.
     */
    fun findByKey(key: String): UISrc? {
        if (src != null && src!!.isNotEmpty()) {
            for (s in src!!) {
                if (key == s.key) return s
            }
        }
        return null
    }

    companion object {
        /**
         * The template evaluates to a single dollar sign, written this way so Kotlin does not
         * treat it as interpolation.
         */
        const val PATTERN_KEY = "${'$'}"
        const val RED_COLOR_HEX = "#DB2C2C"
        const val GREEN_COLOER_HEX = "#27B924"
    }
}
