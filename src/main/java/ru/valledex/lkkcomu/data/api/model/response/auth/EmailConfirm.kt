/*
 * Gson body for email confirmation that names the target address and the profile id; both default
 * to null.
 */
package ru.valledex.lkkcomu.data.api.model.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmailConfirm {
    @Expose @SerializedName("nm_email_to") var email: String? = null

    @Expose @SerializedName("id_profile") var userId: String? = null
}
