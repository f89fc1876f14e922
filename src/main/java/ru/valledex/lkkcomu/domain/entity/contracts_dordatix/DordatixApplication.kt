/*
 * Holds one application record with contact, service, status fields, flags and two nested lists,
 * and converts it to an Android Parcel and back. writeToParcel writes every field in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so both must be changed
 * together. Nullable numbers, flags and lists are each preceded by an int marker, 0 for null and 1
 * for a present value. Each list element is written by its own writeToParcel and read back by its
 * type's CREATOR.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_dordatix

import android.os.Parcel
import android.os.Parcelable

data class DordatixApplication(
    val addrContact: String?,
    val dtCreate: String?,
    val dtServiceStatus: String?,
    val fioContact: String?,
    val idContact: Int?,
    val idService: Long?,
    val nmFlContract: String?,
    val nmService: String?,
    val nmServiceStatus: String?,
    val nmTpContact: String?,
    val payReq: String?,
    val prAddDocAvail: Boolean?,
    val prNeedSvcQualityInfo: Boolean?,
    val prReject: Boolean?,
    val prRejectAvail: Boolean?,
    val prTempLs: Boolean?,
    val smMessages: String?,
    val nmDogTp: String?,
    val nmBillLs: String?,
    val docs: List<DordatixDocument>?,
    val vlMessages: List<DordatixMesage>?,
    val prSign: Boolean = false,
    val isNotDtRead: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(addrContact)
            writeString(dtCreate)
            writeString(dtServiceStatus)
            writeString(fioContact)
            // A nullable Int takes a marker and then the value: idContact = 42 writes ints 1, 42,
            // while null writes a single 0, which the reader checks before it tries readInt.
            if (idContact == null) writeInt(0) else {
                writeInt(1); writeInt(idContact)
            }
            if (idService == null) writeInt(0) else {
                writeInt(1); writeLong(idService)
            }
            writeString(nmFlContract)
            writeString(nmService)
            writeString(nmServiceStatus)
            writeString(nmTpContact)
            writeString(payReq)
            // A nullable Boolean takes two ints, the marker and then 1 or 0: true writes 1, 1,
            // false writes 1, 0, and null writes only 0.
            if (prAddDocAvail == null) writeInt(0) else {
                writeInt(1); writeInt(if (prAddDocAvail) 1 else 0)
            }
            if (prNeedSvcQualityInfo == null) writeInt(0) else {
                writeInt(1); writeInt(if (prNeedSvcQualityInfo) 1 else 0)
            }
            if (prReject == null) writeInt(0) else {
                writeInt(1); writeInt(if (prReject) 1 else 0)
            }
            if (prRejectAvail == null) writeInt(0) else {
                writeInt(1); writeInt(if (prRejectAvail) 1 else 0)
            }
            if (prTempLs == null) writeInt(0) else {
                writeInt(1); writeInt(if (prTempLs) 1 else 0)
            }
            writeString(smMessages)
            writeString(nmDogTp)
            writeString(nmBillLs)
            // Each list is written as marker, count, then its elements. An empty list writes 1, 0
            // and reads back as an empty list rather than null.
            if (docs == null) writeInt(0) else {
                writeInt(1); writeInt(docs.size); for (doc in docs) doc.writeToParcel(parcel, flags)
            }
            if (vlMessages == null) writeInt(0) else {
                writeInt(1); writeInt(vlMessages.size); for (msg in vlMessages) msg.writeToParcel(parcel, flags)
            }
            // Non-null flags with defaults skip the marker and are written as a single 1 or 0.
            writeInt(if (prSign) 1 else 0)
            writeInt(if (isNotDtRead) 1 else 0)
        }
    }

    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DordatixApplication> {
            // Arguments are read by position in constructor order, which must match the write
            // order exactly. One missing or extra read shifts every later field onto the wrong
            // bytes.
            override fun createFromParcel(parcel: Parcel) = DordatixApplication(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else arrayListOf<DordatixDocument>().apply {
                    // The count is read once before repeat starts. Each nested createFromParcel
                    // then consumes its element's data, leaving the parcel positioned at the next
                    // list.
                    repeat(parcel.readInt()) { add(DordatixDocument.CREATOR.createFromParcel(parcel)) }
                },
                if (parcel.readInt() == 0) null else arrayListOf<DordatixMesage>().apply {
                    repeat(parcel.readInt()) { add(DordatixMesage.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            override fun newArray(s: Int) = arrayOfNulls<DordatixApplication>(s)
        }
    }
}
