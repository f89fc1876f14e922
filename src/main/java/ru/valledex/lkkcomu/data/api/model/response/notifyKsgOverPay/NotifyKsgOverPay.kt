/*
 * Carries one overpayment notice read from JSON and makes it Parcelable, so it can travel inside
 * Android Bundles and Intents. writeToParcel and createFromParcel must handle the same fields in
 * the same order: three strings, then an int flag, then the order value only when that flag is
 * non-zero.
 */
package ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotifyKsgOverPay(
        @Expose
        @SerializedName("id_notify")
        val id: String? = null,
        @Expose
        @SerializedName("nm_header")
        val header: String? = null,
        @Expose
        @SerializedName("nm_text")
        val nmText: String? = null,
        @Expose
        @SerializedName("nn_order")
        val order: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(header)
        out.writeString(nmText)
        // A leading 0/1 flag marks whether the order value follows
        if (order == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(order)
        }
    }

    companion object CREATOR : Parcelable.Creator<NotifyKsgOverPay> {
        override fun createFromParcel(parcel: Parcel) =
                NotifyKsgOverPay(
                        id = parcel.readString(),
                        header = parcel.readString(),
                        nmText = parcel.readString(),
                        order = if (0 == parcel.readInt()) {
                            null
                        } else {
                            parcel.readInt()
                        }
                )

        /**
         * Parcelable array handling needs an array of nulls of the requested size.
         */
        override fun newArray(size: Int) = arrayOfNulls<NotifyKsgOverPay>(size)
    }
}
