/*
 * Holds the image link pattern string that JSON returns under nm_link_pattern.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class Service20ImageUrlResponse(
    @SerializedName("nm_link_pattern")
    val imgLinkPattern: String
)
