/*
 * Attribute subtype that adds an input mask, a field size and a format regular expression; all
 * three are nullable and default to null.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class TextAttributeResponse(
    prDict: Boolean = false,
    nnOrder: Int? = null,
    prRequired: Boolean = false,
    nmAttrType: String? = null,
    nmAttribute: String? = null,
    nmColumnName: String? = null,
    prMultipleVals: Boolean = false,
    @SerializedName("nm_input_mask")
    val nmInputMask: String? = null,
    @SerializedName("nn_field_size")
    val nnFieldSize: Int? = null,
    @SerializedName("nm_format_regexp")
    val nmFormatRegExp: String? = null
) : AttributeResponse(
    prDict, nnOrder, prRequired, nmAttrType, nmAttribute, nmColumnName, prMultipleVals
)
