/*
 * Payment option with an id and a title that can be passed between Android components as a
 * Parcelable.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import android.os.Parcel
import android.os.Parcelable

class PaymentType(
    val id: Long,
    val title: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<PaymentType> {
        /**
         * Reads the fields in the order writeToParcel wrote them, id then title; a null title
         * throws here.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentType(parcel.readLong(), parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PaymentType>(size)
    }
}
