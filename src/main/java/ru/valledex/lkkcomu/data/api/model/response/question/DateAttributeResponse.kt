/*
 * Attribute subtype with no fields of its own. It forwards all seven base values by position, so
 * their order must match AttributeResponse's parameters.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

class DateAttributeResponse(
    prDict: Boolean = false,
    nnOrder: Int? = null,
    prRequired: Boolean = false,
    nmAttrType: String? = null,
    nmAttribute: String? = null,
    nmColumnName: String? = null,
    prMultipleVals: Boolean = false
) : AttributeResponse(
    prDict, nnOrder, prRequired, nmAttrType, nmAttribute, nmColumnName, prMultipleVals
)
