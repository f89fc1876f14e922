/*
 * Carries one scheduled inspection warning read by Gson and makes it Parcelable. writeToParcel
 * writes id, then the message, then the order, and the private factory below reads them back in
 * that same order, so both sides must change together.
 */
package ru.valledex.lkkcomu.data.api.model.response.scheduledInspection

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScheduledInspectionWarning(
	@Expose
	@SerializedName("id_schedule")
	val id: String? = null,
	@Expose
	@SerializedName("nm_message")
	val massage: String? = null,
	@Expose
	@SerializedName("nn_order")
	val order: Int? = null
): Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(id)
			writeString(massage)
			// a presence flag precedes the nullable order value
			if (order == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(order)
			}
		}
	}

	companion object CREATOR : Parcelable.Creator<ScheduledInspectionWarning> {
		override fun createFromParcel(parcel: Parcel): ScheduledInspectionWarning {
			return ScheduledInspectionWarning(parcel)
		}

		override fun newArray(size: Int): Array<ScheduledInspectionWarning?> {
			return arrayOfNulls(size)
		}
	}
}

/**
 * A 0 flag yields a null order, and any other flag means an order int follows; for example,
 * reading 1 then 5 gives order 5.
 */
private fun ScheduledInspectionWarning(parcel: Parcel) = ScheduledInspectionWarning(
	id = parcel.readString(),
	massage = parcel.readString(),
	order = if (parcel.readInt() == 0) null else parcel.readInt())
