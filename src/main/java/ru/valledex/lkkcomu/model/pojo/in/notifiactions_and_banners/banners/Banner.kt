/*
 * One banner content item read by Gson from JSON; @Parcelize generates the Parcelable code for all
 * five constructor properties.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Banner(

    @Expose
    @SerializedName("imgsrc")
    var imgSrc: String? = null,

    @Expose
    @SerializedName("nm_link")
    var nmLink: String? = null,

    @Expose
    @SerializedName("nn_order")
    var nnOrder: Int? = null,

    @Expose
    @SerializedName("vl_content")
    var vlContent: String? = null,

    var fileExtension: String? = null
) : Parcelable
