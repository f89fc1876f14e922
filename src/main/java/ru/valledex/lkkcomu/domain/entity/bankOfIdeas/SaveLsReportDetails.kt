/*
 * Carries a report date range, seven further string settings and an optional form type between
 * Android components as a Parcelable. writeToParcel writes the nine strings in declaration order,
 * followed by a presence flag for typeForm. CREATOR reads them back in that same order, so any
 * change to the order on one side must be mirrored on the other.
 */
package ru.valledex.lkkcomu.domain.entity.bankOfIdeas

import android.os.Parcel
import android.os.Parcelable

data class SaveLsReportDetails (
    @JvmField val dateStart:String,
    @JvmField val dateEnd: String,
    @JvmField val privilegesLgt: String,
    @JvmField val informationSche: String,
    @JvmField val controlPok: String,
    @JvmField val paymentsPay: String,
    @JvmField val printingBlank: String,
    @JvmField val accrualsDetail: String,
    @JvmField val additional: String,
    @JvmField val typeForm: Int? = null
):Parcelable
{
    companion object CREATOR : Parcelable.Creator<SaveLsReportDetails> {
        override fun createFromParcel(parcel: Parcel): SaveLsReportDetails {
            // Each string is asserted non-null, which holds because writeToParcel writes only
            // non-null String properties. For typeForm, the first readInt consumes the flag: 0
            // yields null without reading further, and anything else reads the next int, so
            // typeForm = 5, written as 1 then 5, comes back as 5.
            return SaveLsReportDetails(
                dateStart         = parcel.readString()!!,
                dateEnd           = parcel.readString()!!,
                privilegesLgt     = parcel.readString()!!,
                informationSche   = parcel.readString()!!,
                controlPok        = parcel.readString()!!,
                paymentsPay       = parcel.readString()!!,
                printingBlank     = parcel.readString()!!,
                accrualsDetail    = parcel.readString()!!,
                additional        = parcel.readString()!!,
                typeForm          = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SaveLsReportDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateStart)
        parcel.writeString(dateEnd)
        parcel.writeString(privilegesLgt)
        parcel.writeString(informationSche)
        parcel.writeString(controlPok)
        parcel.writeString(paymentsPay)
        parcel.writeString(printingBlank)
        parcel.writeString(accrualsDetail)
        parcel.writeString(additional)
        // presence flag, then the value
        if (typeForm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeForm)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
