/*
 * Holds a filter entry that Gson reads from the JSON keys id_promo, nn_group and
 * vl_price_list_row, and lets it travel through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must use the same field order. Each nullable value is preceded by a 0/1
 * presence flag, and each nested row uses VlPriceListRowResponse's own parcel format.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VlFilterResponse(
    @SerializedName("id_promo")
    val idPromo: String? = null,
    @SerializedName("nn_group")
    val nnGroup: Int? = null,
    @SerializedName("vl_price_list_row")
    val vlPriceListRowResponseList: List<VlPriceListRowResponse>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idPromo)
        // A null nnGroup writes only the flag 0. Any other value writes 1 and then the value, so 5
        // becomes 1, 5.
        nnGroup.apply {
            if (this == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }
        vlPriceListRowResponseList.apply {
            if (this == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                // The size tells the reader exactly how many rows to read back.
                parcel.writeInt(size)

                forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VlFilterResponse> {
        override fun createFromParcel(parcel: Parcel): VlFilterResponse {
            // Reads follow the write order: string, flag plus optional int, then flag, size and
            // rows. One wrong read shifts every later value.
            return VlFilterResponse(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                if (parcel.readInt() != 0) {
                    // This branch runs only after a nonzero flag. An empty list was written as 1,
                    // 0, so it comes back as an empty list, not null.
                    val size = parcel.readInt()
                    val tempList = ArrayList<VlPriceListRowResponse>(size)
                    tempList.apply {
                        repeat(size) {
                            tempList.add(VlPriceListRowResponse.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<VlFilterResponse?> {
            return arrayOfNulls(size)
        }
    }

}
