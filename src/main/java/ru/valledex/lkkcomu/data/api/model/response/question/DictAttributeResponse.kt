/*
 * Attribute whose choices arrive as vl_dict, a list of DictResponse code-and-name pairs.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class DictAttributeResponse(
    prDict: Boolean = false,
    nnOrder: Int? = null,
    prRequired: Boolean = false,
    nmAttrType: String? = null,
    nmAttribute: String? = null,
    nmColumnName: String? = null,
    prMultipleVals: Boolean = false,
    @SerializedName("vl_dict")
    val vlDict: List<DictResponse> = listOf()
) : AttributeResponse(
    prDict, nnOrder, prRequired, nmAttrType, nmAttribute, nmColumnName, prMultipleVals
)
