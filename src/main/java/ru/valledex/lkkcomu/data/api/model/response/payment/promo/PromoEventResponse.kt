/*
 * Carries one promo event read from JSON and lets it pass between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order: header
 * string, dialog id, event id string, then the shown, label and modal ids.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromoEventResponse(
    @SerializedName("modal_header")
    @Expose
    val textHeader: String? = null,
    @SerializedName("id_modal_text")
    @Expose
    val dialogMessageElementId: Int? = null,
    @SerializedName("id_promo_event")
    @Expose
    val provoEventId: String? = null,
    @SerializedName("id_show_element")
    @Expose
    val shownElementId: Int? = null,
    @SerializedName("id_label_element")
    @Expose
    val idLabelElement: Int? = null,
    @SerializedName("id_modal_element")
    @Expose
    val idModalElement: Int? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.textHeader)
        // Each nullable Int is written as a presence flag: 0 for null, or 1 followed by the value.
        // For example, 7 becomes 1, 7 and null becomes just 0.
        if (this.dialogMessageElementId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.dialogMessageElementId)
        }
        parcel.writeString(this.provoEventId)
        if (this.shownElementId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.shownElementId)
        }
        if (this.idLabelElement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.idLabelElement)
        }
        if (this.idModalElement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.idModalElement)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PromoEventResponse> {

            override fun createFromParcel(parcel: Parcel): PromoEventResponse {
                // Reads in the exact order writeToParcel wrote. Each flag read decides whether the
                // next readInt is taken, so a change in order on either side would shift every
                // later field.
                val response = PromoEventResponse(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()

                )
                return response
            }

            // Returns an array of nulls of the requested size for the Parcelable framework to
            // fill.
            override fun newArray(size: Int): Array<PromoEventResponse?> {
                return arrayOfNulls(size)
            }
        }

    }


}
