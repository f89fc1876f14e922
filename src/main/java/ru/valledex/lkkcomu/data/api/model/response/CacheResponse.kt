/*
 * Gson response model that holds only the dt_change value as an unparsed string.
 */
package ru.valledex.lkkcomu.data.api.model.response

import com.google.gson.annotations.SerializedName

class CacheResponse(
    @SerializedName("dt_change") val dtChange: String
)
