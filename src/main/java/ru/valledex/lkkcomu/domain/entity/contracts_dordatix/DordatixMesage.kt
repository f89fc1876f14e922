/*
 * Holds one message entry, with its creation and read dates, contact method codes, sender, email,
 * topic and text, and carries it through an Android Parcel. Strings are written directly. Each
 * nullable number is preceded by a 0/1 marker. createFromParcel must read every field in exactly
 * the order writeToParcel writes it.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_dordatix

import android.os.Parcel
import android.os.Parcelable

data class DordatixMesage(
    val dtMessage: String?, // дата создания сообщения
    val dtRead: String?, // дата чтения сообщения
    val idContactMethod: Int?,
    val idMessage: Long?, // код сообщения
    val kdTpContact: Int?, // код способа переноса сообщения
    val nmEmail: String?, // е-маил источника сообщения
    val nmMessage: String?, // текст сообщения
    val nmSender: String?, // отправитель
    val nmTopic: String?, // тема сообщения
    val nmTpContact: String?, // способ переноса сообщения
    val nmTpInout: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DordatixMesage> =
            object : Parcelable.Creator<DordatixMesage> {
                override fun createFromParcel(parcel: Parcel): DordatixMesage {
                    return DordatixMesage(
                        dtMessage = parcel.readString(),
                        dtRead = parcel.readString(),
                        idContactMethod = if (parcel.readInt() == 0) {
                            null
                        } else parcel.readInt(),
                        idMessage = if (parcel.readInt() == 0) {
                            null
                        } else parcel.readLong(),
                        kdTpContact = if (parcel.readInt() == 0) {
                            null
                        } else parcel.readInt(),
                        nmEmail = parcel.readString(),
                        nmMessage = parcel.readString(),
                        nmSender = parcel.readString(),
                        nmTopic = parcel.readString(),
                        nmTpContact = parcel.readString(),
                        nmTpInout = parcel.readString(),
                    )
                }

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<DordatixMesage?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel layout. For example, idContactMethod null, idMessage 5
     * and kdTpContact 2 write 0, then 1 and the long 5, then 1 and 2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dtMessage)
        dest.writeString(dtRead)
        if (idContactMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(idContactMethod)
        }
        if (idMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(idMessage)
        }
        if (kdTpContact == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(kdTpContact)
        }
        // These strings need no marker because writeString and readString carry null themselves.
        dest.writeString(nmEmail)
        dest.writeString(nmMessage)
        dest.writeString(nmSender)
        dest.writeString(nmTopic)
        dest.writeString(nmTpContact)
        dest.writeString(nmTpInout)
    }

}
