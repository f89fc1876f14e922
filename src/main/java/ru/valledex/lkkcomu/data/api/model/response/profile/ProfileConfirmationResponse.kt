/*
 * Mirrors the profile confirmation reply, and Gson maps each snake_case JSON key to a camelCase
 * property.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName

/**
 * All four flags default to null, so a missing key stays distinct from false until mapping.
 */
data class ProfileConfirmationResponse(
    @SerializedName("pr_phone_confirmed")
    val prPhoneConfirmed:        Boolean? = null,
    @SerializedName("pr_email_confirmed")
    val prEmailConfirmed:        Boolean? = null,
    @SerializedName("pr_phone_confirm_enable")
    val prPhoneConfirmEnable:    Boolean? = null,
    @SerializedName("pr_email_confirm_enable")
    val prEmailConfirmEnable:    Boolean? = null
)
