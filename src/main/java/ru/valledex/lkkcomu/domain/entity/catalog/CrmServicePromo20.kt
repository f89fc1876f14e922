/*
 * Carries one promotion record (name, start and finish strings, id, description, image URL, an
 * optional filter list and a button flag) between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order, and
 * the companion CREATOR is what the platform calls to rebuild an instance.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlFilterResponse

data class CrmServicePromo20(
        val nmPromo: String,
        val dtStart: String,
        val dtFinish: String,
        val idPromo: String,
        val nmDescription: String,
        val imgUrl: String,
        val vlFilter: List<VlFilterResponse>?,
        val prUseButton: Boolean
): Parcelable {

        /**
         * Reads back what writeToParcel wrote: six strings, then a flag where 0 means a null
         * filter list and anything else is followed by a size and that many entries built by
         * VlFilterResponse.CREATOR, then the button flag.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<VlFilterResponse>(size).apply {
                                repeat(size) { add(VlFilterResponse.CREATOR.createFromParcel(parcel)) }
                        }
                },
                parcel.readInt() != 0) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(nmPromo)
                parcel.writeString(dtStart)
                parcel.writeString(dtFinish)
                parcel.writeString(idPromo)
                parcel.writeString(nmDescription)
                parcel.writeString(imgUrl)
                // A null list is written as a single 0, while a list of two filters becomes 1, 2
                // and both entries, so an empty list (1, 0) stays distinct from null.
                if (vlFilter == null)
                        parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeInt(vlFilter.size)
                        vlFilter.forEach { it.writeToParcel(parcel, flags) }
                }
                // Stored as an int, and the constructor treats any non-zero value as true.
                parcel.writeInt(if (prUseButton) 1 else 0)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<CrmServicePromo20> {
                override fun createFromParcel(parcel: Parcel): CrmServicePromo20 {
                        return CrmServicePromo20(parcel)
                }

                override fun newArray(size: Int): Array<CrmServicePromo20?> {
                        return arrayOfNulls(size)
                }
        }
}
