/*
 * Carries one content entry in two directions: Gson fills it from JSON, and the Parcelable pair
 * writes it to a Parcel and rebuilds it. A Parcel holds no field names, so writeToParcel and
 * CREATOR.createFromParcel must keep the same order and the same types. A new field must be added
 * to both at the same position, or every later read picks up the wrong value.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One content entry of an [Element] (a text, a link, an image or an onboarding page). It is a
 * Parcelable because Element writes its content list into the Parcel item by item.
 */
data class Content(
    @Expose
    @SerializedName("vl_content")
    var vlContent: String? = null,
    @Expose
    @SerializedName("nn_order")
    var nnOrder: Int = 0,
    @Expose
    @SerializedName("nm_link")
    var nmLink: String? = null,
    @Expose
    @SerializedName("imgsrc")
    var imgSrc: String? = null,
    @Expose
    @SerializedName("extra_title")
    var extraTitle: String? = null,
    /**
     * Page mode of onboarding content; 0.0 hides the pager buttons.
     */
    @Expose
    @SerializedName("mode")
    var mode: Double = 0.0,
    /**
     * Seconds before an onboarding page moves on by itself; null means no timer.
     */
    @Expose
    @SerializedName("delay")
    var delay: Double? = null
) : Parcelable {

    /**
     * Nothing here is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(vlContent)
            writeInt(nnOrder)
            writeString(nmLink)
            writeString(imgSrc)
            writeString(extraTitle)
            // mode is a non-null Double and is written directly, with no marker in front of it.
            writeDouble(mode)
            // 0 marks a null delay, 1 is followed by the value
            if (delay == null) {
                writeInt(0)
            } else {
                // For example, a delay of 3.0 writes the int 1 and then the double 3.0.
                // createFromParcel reads the 1 and then takes 3.0 back, while a null delay writes
                // only the 0 and no double.
                writeInt(1)
                writeDouble(delay!!)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, and the Parcelable mechanism looks for a
         * field by that name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Content> {
            // Reads the fields in the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): Content = Content(
                vlContent = parcel.readString(),
                nnOrder = parcel.readInt(),
                nmLink = parcel.readString(),
                imgSrc = parcel.readString(),
                extraTitle = parcel.readString(),
                mode = parcel.readDouble(),
                delay = if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            // Lets the platform size arrays of parcelled Content; every slot starts out null.
            override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
        }
    }
}
