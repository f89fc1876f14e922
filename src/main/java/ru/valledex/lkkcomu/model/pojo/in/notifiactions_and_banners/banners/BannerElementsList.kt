/*
 * Top-level Gson container whose elements key holds the BannerElement list; it is null when the
 * key is absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BannerElementsList {

    @Expose
    @SerializedName("elements")
    var elements: List<BannerElement>? = null

}
