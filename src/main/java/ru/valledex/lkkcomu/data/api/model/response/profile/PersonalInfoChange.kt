/*
 * Gson model of a reply that carries one list of Attribute items, which stays empty when the key
 * is absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.data.api.model.response.Attribute

class PersonalInfoChange {
    @Expose
    @SerializedName("attributes")
    var attributes: List<Attribute> = emptyList()
}
