/*
 * Holds one price-list row with a nullable nnCount and id. Gson fills it, and it is parceled on
 * its own or nested inside VlFilterResponse's row list. The write and read order is fixed as flag,
 * optional int, then string.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VlPriceListRowResponse(
    @SerializedName("nn_count")
    val nnCount: Int? = null,
    @SerializedName("id_price_list_row")
    val idPriceListRow: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null count writes only flag 0, so createFromParcel reads no second int. A count of 7
        // writes 1 and then 7.
        if (nnCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nnCount)
        }
        parcel.writeString(idPriceListRow)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VlPriceListRowResponse> {
        override fun createFromParcel(parcel: Parcel): VlPriceListRowResponse {
            return VlPriceListRowResponse(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VlPriceListRowResponse?> {
            return arrayOfNulls(size)
        }
    }

}
