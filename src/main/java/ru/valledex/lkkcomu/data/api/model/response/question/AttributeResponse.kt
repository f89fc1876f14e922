/*
 * Holds one question-form attribute read from JSON: dictionary, required and multi-value flags,
 * display order, type, label and column name.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and Gson can use it, leaving
 * omitted flags false.
 */
open class AttributeResponse(
    @SerializedName("pr_dict")
    val prDict: Boolean = false,
    @SerializedName("nn_order")
    val nnOrder: Int? = null,
    @SerializedName("pr_required")
    val prRequired: Boolean = false,
    @SerializedName("nm_attr_type")
    val nmAttrType: String? = null,
    @SerializedName("nm_attribute")
    val nmAttribute: String? = null,
    @SerializedName("nm_column_name")
    val nmColumnName: String? = null,
    @SerializedName("pr_multiple_vals")
    val prMultipleVals: Boolean = false
)
