/*
 * Holds a keyed display value with its data type, format and precision, parcelled as fields in a
 * fixed order that CREATOR reads back in exactly that order.
 */
package ru.valledex.lkkcomu.domain.entity.ballance_details

import android.os.Parcel
import android.os.Parcelable
import app.format.DataType
import app.format.ValueFormat

data class UiSrcElement(
    val key: String?,
    var value: String = "",
    val uiSrcType: DataType,
    val uiSrcFormat: ValueFormat,
    val precision: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        // Both enums travel as their constant names, and valueOf on the reading side throws if a
        // name is not a constant of that enum.
        parcel.writeString(uiSrcType.name)
        parcel.writeString(uiSrcFormat.name)
        parcel.writeInt(precision)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UiSrcElement> {
        override fun createFromParcel(parcel: Parcel): UiSrcElement {
            // Reads follow the write order exactly; key may come back null, while value and both
            // enum names are asserted non-null.
            return UiSrcElement(
                parcel.readString(),
                parcel.readString()!!,
                DataType.valueOf(parcel.readString()!!),
                ValueFormat.valueOf(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UiSrcElement?> {
            return arrayOfNulls(size)
        }
    }


}
