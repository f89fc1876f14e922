/*
 * Pairs a nullable file id with a nullable name and converts them to a Parcel and back. The id is
 * written as a presence int followed by the long, then the name as a string, and CREATOR reads
 * them in that same order.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_dordatix

import android.os.Parcel
import android.os.Parcelable

data class DordatixDocFile(
    val idFile: Long?,
    val nmFile: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when {
            // A null id writes only 0, so the reader skips readLong. For example, idFile = 7
            // writes int 1 and then long 7.
            idFile == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(idFile)
            }
        }
        parcel.writeString(nmFile)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DordatixDocFile> {
            override fun createFromParcel(parcel: Parcel): DordatixDocFile {
                return DordatixDocFile(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DordatixDocFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
