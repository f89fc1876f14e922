/*
 * Holds a call-center contact phone with its provider name and code, and implements Parcelable by
 * hand. writeToParcel and CREATOR must keep the same field order: two strings, then a presence
 * flag and the optional provider code.
 */
package ru.valledex.lkkcomu.domain.entity.tmk_contact_center

import android.os.Parcel
import android.os.Parcelable

data class TmkCallCenterContact(
    val nnContactPhone: String?,
    val nmProvider: String?,
    val kdProvider: Int?,
): Parcelable {
    override fun describeContents(): Int {
        // Zero, since no special objects such as file descriptors are written.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nnContactPhone)
        dest.writeString(nmProvider)
        // Nullable Int: presence flag (0 = null, 1 = value follows), then the value
        if (kdProvider == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(kdProvider)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TmkCallCenterContact> {
            // Reads in write order; a flag of 0 yields null and reads no further int.
            override fun createFromParcel(source: Parcel) = TmkCallCenterContact(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<TmkCallCenterContact>(size)
        }
    }
}
