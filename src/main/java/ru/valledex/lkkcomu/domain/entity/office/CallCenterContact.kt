/*
 * Holds one provider's call-centre phone and makes it Parcelable so it can be passed between
 * Android components. writeToParcel and CREATOR must stay in step: fields are written and read
 * back as int, string, string, in that order.
 */
package ru.valledex.lkkcomu.domain.entity.office

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class CallCenterContact(

    val kdProvider: Int,
    val providerName: String,
    val phoneNumber: String

) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any reordered or added field here must be mirrored in createFromParcel, or later reads shift
     * onto the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(kdProvider)
            writeString(providerName)
            writeString(phoneNumber)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CallCenterContact> = object : Parcelable.Creator<CallCenterContact> {

            override fun createFromParcel(parcel: Parcel): CallCenterContact {
                // The !! calls throw if a string was written as null.
                return CallCenterContact(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CallCenterContact?> {
                return arrayOfNulls(size)
            }
        }
    }

}
