/*
 * Holds optional service search criteria, all null by default so that an empty filter needs no
 * arguments, and passes them between Android components as a Parcelable. idService is written as a
 * nullable string, and each of the five Long fields is written as a 0/1 presence flag followed by
 * the value only when the flag is 1. The Parcel constructor reads them back in the same fixed
 * order, so both sides must change together.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import android.os.Parcel
import android.os.Parcelable

data class FilterServices(
        @JvmField var idService: String? = null,
        @JvmField var kdProvider: Long? = null,
        @JvmField var kdRegion: Long? = null,
        @JvmField var paidServiceGroup: Long? = null,
        @JvmField var idMeterType: Long? = null,
        @JvmField var idDepartment: Long? = null
) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
        ) {
        }

        /**
         * For example, idService "x" with only kdProvider = 5 set writes the string, then 1 and 5,
         * then four zeros.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(idService)
                if (kdProvider == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        // The !! is needed because a mutable property cannot be smart-cast after
                        // the null check.
                        parcel.writeLong(kdProvider!!)
                }
                if (kdRegion == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeLong(kdRegion!!)
                }
                if (paidServiceGroup == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeLong(paidServiceGroup!!)
                }
                if (idMeterType == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeLong(idMeterType!!)
                }
                if (idDepartment == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeLong(idDepartment!!)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The platform looks up the name CREATOR when unparcelling, and newArray returns an array
         * of nulls of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<FilterServices> {
                override fun createFromParcel(parcel: Parcel): FilterServices {
                        return FilterServices(parcel)
                }

                override fun newArray(size: Int): Array<FilterServices?> {
                        return arrayOfNulls(size)
                }
        }
}
