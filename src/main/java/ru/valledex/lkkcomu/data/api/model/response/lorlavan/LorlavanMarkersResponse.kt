package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Ответ с токенами Суддира
 */
data class LorlavanMarkersResponse(
   @Expose
   @SerializedName("id_token")
   val idToken: String? = null,

   @Expose
   @SerializedName("access_token")
   val accessToken: String? = null,

   @Expose
   @SerializedName("expires_in")
   val expiresIn: Int? = null,

   @Expose
   @SerializedName("scope")
   val scope: String? = null,

   @Expose
   @SerializedName("refresh_token")
   val refreshToken: String? = null,

   @Expose
   @SerializedName("token_type")
   val tokenType: String? = null
)
