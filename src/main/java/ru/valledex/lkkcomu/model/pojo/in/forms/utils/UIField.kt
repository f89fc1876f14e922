/*
 * Holds the description of one form field as Gson maps it from JSON. It carries display texts,
 * validation settings (required flag, field size, input mask, error text) and optional dictionary
 * options and nested content. Fields whose keys are absent keep their defaults.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.forms.utils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.model.pojo.`in`.base.VlDict

class UIField {

    @SerializedName("pr_visible")
    @Expose
    var isVisible = false

    @SerializedName("kd_element")
    @Expose
    var kdElement = 0

    @SerializedName("nm_element")
    @Expose
    var nmElement: String? = null

    /**
     * Filled from the JSON key nm_column, not from a form name key.
     */
    @SerializedName("nm_column")
    @Expose
    var formName: String? = null

    @SerializedName("tip_text")
    @Expose
    var tipText: String? = null

    /**
     * Filled from the JSON key nm_attribute.
     */
    @SerializedName("nm_attribute")
    @Expose
    var hint: String? = null

    @SerializedName("nm_regexp_error")
    @Expose
    var errorMessage: String? = null

    /**
     * Stays null when the server sends no size.
     */
    @SerializedName("nn_field_size")
    @Expose
    var fieldSize: Int? = null

    @SerializedName("pr_required")
    @Expose
    var isReguired: Boolean = false

    @SerializedName("nm_input_mask")
    @Expose
    var inputMask: String? = null

    @SerializedName("vl_dict")
    @Expose
    var options: List<VlDict>? = null

    @SerializedName("content")
    @Expose
    var content: List<Content>? = null
}
