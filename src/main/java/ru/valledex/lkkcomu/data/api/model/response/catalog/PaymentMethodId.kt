/*
 * Carries a payment method code and name from JSON and passes them between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order, or the name would
 * be read from the wrong bytes.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentMethodId(
    @SerializedName("kd_payment_method")
    var kdPaymentMethod: Int? = null,
    @SerializedName("nm_payment_method")
    var nmPaymentMethod: String? = null
) : Parcelable {

    // A leading 0/1 flag tells whether kdPaymentMethod follows
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        kdPaymentMethod?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(nmPaymentMethod)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethodId> {
            // Any nonzero flag makes the next int the code, so the sequence 1, 7, name gives code
            // 7 and the sequence 0, name gives a null code.
            override fun createFromParcel(parcel: Parcel) =
                PaymentMethodId(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<PaymentMethodId?> =
                arrayOfNulls(size)
        }
    }
}
