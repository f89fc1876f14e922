/*
 * Wraps the list of offices sent under the "contacts" key.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class OfficesResponseWrapper (
        @JvmField
        @SerializedName("contacts")
    val contacts: List<OfficeResponse>
)
