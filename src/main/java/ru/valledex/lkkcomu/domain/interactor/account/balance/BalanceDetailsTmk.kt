/*
 * Immutable set of flags and optional float values that Android can pass through a Parcel.
 * writeToParcel writes each field in constructor order, booleans as ints and each nullable float
 * behind a 0/1 presence int; CREATOR reads the same sequence back, so both sides must change
 * together.
 */
package ru.valledex.lkkcomu.domain.interactor.account.balance

import android.os.Parcel
import android.os.Parcelable

data class BalanceDetailsTmk(
    val bytOnly: Boolean = false,
    val value: Float? = null,
    val isSmToPaySummary: Boolean = false,
    val smSummary: Float? = null,
    val fact: Float? = null,
    val oneTwelve: Float? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BalanceDetailsTmk> =
            object : Parcelable.Creator<BalanceDetailsTmk> {
                // Reads must mirror writeToParcel exactly: a flag int, then a float only when the
                // flag is non-zero.
                override fun createFromParcel(parcel: Parcel) = BalanceDetailsTmk(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat()
                )
                override fun newArray(size: Int): Array<BalanceDetailsTmk?> = arrayOfNulls(size)
            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (bytOnly) 1 else 0)

        // Example: value = 2.5f writes 1 then 2.5; null writes just 0 with no float.
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(value)
        }
        out.writeInt(if (isSmToPaySummary) 1 else 0)
        if (smSummary == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(smSummary)
        }
        if (fact == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(fact)
        }
        if (oneTwelve == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(oneTwelve)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0
}
