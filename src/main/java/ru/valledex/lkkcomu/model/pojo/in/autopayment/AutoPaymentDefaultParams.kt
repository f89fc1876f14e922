/*
 * Carries nullable text and numeric fields that Gson reads from JSON and that Android can pass
 * between components as a Parcelable. A Parcel holds no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Strings are written
 * directly. Each nullable number or flag is written as a presence marker followed by its value, so
 * a reordered or skipped field shifts every later read.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.autopayment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AutoPaymentDefaultParams(
        @Expose @SerializedName("nm_first") var nmFirst: String? = null,
        @Expose @SerializedName("nm_last") var nmLast: String? = null,
        @Expose @SerializedName("nm_middle") var nmMiddle: String? = null,
        @Expose @SerializedName("nn_phone") var nnPhone: String? = null,
        @Expose @SerializedName("nm_email") var nmEmail: String? = null,
        @Expose @SerializedName("pr_sum") var prSum: Int? = null,
        @Expose @SerializedName("pr_sum_bool") var prSumBool: Boolean? = null,
        @Expose @SerializedName("vl_sum") val vlSum: Float? = null,
        @Expose @SerializedName("min_sm_value") var minSmValue: Int? = null,
        @Expose @SerializedName("max_sm_value") var maxSmValue: Int? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nmFirst)
        parcel.writeString(nmLast)
        parcel.writeString(nmMiddle)
        parcel.writeString(nnPhone)
        parcel.writeString(nmEmail)
        // The presence marker comes first. prSum = 5 writes 1 and then 5, while null writes only
        // 0, so the reader knows whether a value follows.
        if (prSum != null) {
            parcel.writeInt(1)
            parcel.writeInt(prSum!!)
        } else {
            parcel.writeInt(0)
        }
        // The Boolean is sent as an int, 1 for true and 0 for false, and createFromParcel turns
        // any non-zero value back into true.
        if (prSumBool != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (prSumBool!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // vlSum follows the same marker scheme, but its value is written with writeFloat, so it
        // must be read back with readFloat and not readInt.
        if (vlSum != null) {
            parcel.writeInt(1)
            parcel.writeFloat(vlSum!!)
        } else {
            parcel.writeInt(0)
        }
        if (minSmValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(minSmValue!!)
        } else {
            parcel.writeInt(0)
        }
        if (maxSmValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(maxSmValue!!)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPaymentDefaultParams> = object : Parcelable.Creator<AutoPaymentDefaultParams> {
            // Each marker readInt decides whether the next read takes a value. When the marker is
            // 0, the field becomes null and no value is read, which mirrors writeToParcel.
            override fun createFromParcel(parcel: Parcel) = AutoPaymentDefaultParams(
                    nmFirst = parcel.readString(),
                    nmLast = parcel.readString(),
                    nmMiddle = parcel.readString(),
                    nnPhone = parcel.readString(),
                    nmEmail = parcel.readString(),
                    prSum = if (parcel.readInt() != 0) parcel.readInt() else null,
                    prSumBool = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    vlSum = if (parcel.readInt() != 0) parcel.readFloat() else null,
                    minSmValue = if (parcel.readInt() != 0) parcel.readInt() else null,
                    maxSmValue = if (parcel.readInt() != 0) parcel.readInt() else null)

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<AutoPaymentDefaultParams?>(size)
        }
    }
}
