/*
 * Wraps an attributes list of the model's Attribute type, not AttributeResponse.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class EmailAttributesResponse(
    @SerializedName("attributes")
    val attributes: List<Attribute>
)
