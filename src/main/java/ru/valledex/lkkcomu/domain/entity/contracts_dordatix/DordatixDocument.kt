/*
 * Holds one contract document with its client signing state and attached files, and turns it into
 * an Android Parcel and back. writeToParcel and createFromParcel must keep the same field order:
 * an idDoc presence int and value, the name, the sign flag as an int, the client signing date,
 * then a file-list presence int, a count and each file.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_dordatix

import android.os.Parcel
import android.os.Parcelable

data class DordatixDocument(
    val idDoc: Long?, // код документа
    val nmDoc: String?, // наименование документа
    val prSign: Boolean = false, // флаг ЭП клиента
    val dtSignClient: String? = null, // дата подписи документа клиентом
    val docFiles: List<DordatixDocFile>?
): Parcelable {
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel readers look
     * up.
     */
    companion object CREATOR : Parcelable.Creator<DordatixDocument> {
        override fun createFromParcel(parcel: Parcel): DordatixDocument {
            return DordatixDocument(
                idDoc = if (parcel.readInt() == 0) {
                    null
                } else parcel.readLong(),
                nmDoc = parcel.readString(),
                prSign = parcel.readInt() != 0,
                dtSignClient = parcel.readString(),
                docFiles = if (parcel.readInt() == 0) {
                    null
                } else {
                    val docFilesCount = parcel.readInt()
                    // Items are written inline by DordatixDocFile.writeToParcel, not as nested
                    // parcelables, so only its CREATOR can read them back in the same order.
                    val docFiles = List(docFilesCount) { DordatixDocFile.CREATOR.createFromParcel(parcel) }
                    docFiles
                }

            )
        }

        override fun newArray(size: Int): Array<DordatixDocument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeLong has no null form, so a 0/1 marker comes first.
        if (idDoc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(idDoc)
        }
        parcel.writeString(nmDoc)
        parcel.writeInt(if (prSign) 1 else 0)
        parcel.writeString(dtSignClient)
        // A null list writes only 0, while an empty list writes 1 then a count of 0, so the two
        // stay distinct when read back.
        if (docFiles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            docFiles.let {
                // The size goes before the items so that createFromParcel knows how many files to
                // read; for example, two files write 1, 2, then each file's fields.
                parcel.writeInt(it.size)
                it.forEach { docFile ->
                    docFile.writeToParcel(parcel, flags)
                }
            }
        }

    }
}
