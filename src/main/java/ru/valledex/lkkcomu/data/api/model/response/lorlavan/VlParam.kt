/*
 * Holds one field name and value pair read from a Gson response, and lets it pass between Android
 * components as a Parcelable or through Java serialization.
 */
package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VlParam(
    @SerializedName("field_name")
    @Expose
    val fieldName: String? = null,
    @SerializedName("field_value")
    @Expose
    val fieldValue: String? = null
) : Parcelable, Serializable {

    /**
     * Field order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fieldName)
        parcel.writeString(fieldValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VlParam> {
        override fun createFromParcel(parcel: Parcel): VlParam {
            // Reads both strings back in the order writeToParcel wrote them, so a null field stays
            // null.
            return VlParam(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<VlParam?> {
            return arrayOfNulls(size)
        }
    }
}
