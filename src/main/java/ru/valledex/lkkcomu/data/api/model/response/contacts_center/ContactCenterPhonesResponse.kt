/*
 * Gson model of a contact-center phone record, plus an extension that converts it to the domain
 * CallCenterContact.
 */
package ru.valledex.lkkcomu.data.api.model.response.contacts_center

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

@Suppress("PropertyName")
class ContactCenterPhonesResponse {
    @SerializedName("nn_contact_phone")
    var nnContactPhone: String? = null
        private set
    @Expose
    @SerializedName("kd_provider")
    var kdProvider: Int? = null
        private set
    @Expose
    @SerializedName("nm_provider_jur")
    var nmProviderJur: String? = null
        private set
}

/**
 * Missing values are replaced with defaults: kdProvider becomes -1 and the name and phone become
 * empty strings, so every argument passed to CallCenterContact is non-null.
 */
fun ContactCenterPhonesResponse.toCallCenterContact() = CallCenterContact(
	kdProvider = kdProvider ?: -1,
	providerName = nmProviderJur ?: "",
	phoneNumber = nnContactPhone ?: ""
)
