/*
 * One page element parsed by Gson: a list of Banner items plus its code, name, visibility flag,
 * type name and file extensions string.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BannerElement(

    @Expose
    @SerializedName("content")
    var content: List<Banner>? = null,

    @Expose
    @SerializedName("kd_element")
    var kdElement: Int? = null,

    @Expose
    @SerializedName("nm_element")
    var nmElement: String? = null,

    @Expose
    @SerializedName("pr_visible")
    var prVisible: Boolean? = null,

    @Expose
    @SerializedName("nm_element_type")
    var nmElementType: String? = null,

    @Expose
    @SerializedName("nm_file_extensions")
    var nmFileExtensions: String? = null

) {
    /**
     * Looks up the BannerType constant by exact name, so "SLIDER" gives SLIDER; a null type
     * becomes "", and valueOf throws IllegalArgumentException for that and for any lowercase or
     * unknown name.
     */
    fun type(): BannerType = BannerType.valueOf(nmElementType ?: "")
}
