package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @param accessToken токен доступа,
 * @param tokenType тип токена,
 * @param expiresIn время истечения токена
 */
data class LorlavanProfileResponse(
   @Expose
   @SerializedName("access_token")
   val accessToken: String? = null,

   @Expose
   @SerializedName("token_type")
   val tokenType: String? = null,

   @Expose
   @SerializedName("expires_in")
   val expiresIn: Int? = null
)
