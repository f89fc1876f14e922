/*
 * Gson-mapped message with its attached Doc list, several string fields and numeric ids, made
 * Parcelable. writeToParcel emits the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order. Nothing tags the fields, so moving, adding or removing one on only
 * one side shifts every later read. Docs, and the DocFiles inside them, are nested through their
 * own write and read pairs.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VlMessage(
        @Expose
        @SerializedName("docs")
        var docs: List<Doc>? = null,
        @Expose
        @SerializedName("nm_sender")
        var nmSender: String? = null,
        @Expose
        @SerializedName("nm_email")
        var nmEmail: String? = null,
        @Expose
        @SerializedName("dt_read")
        var dtRead: String? = null,
        @Expose
        @SerializedName("dt_message")
        var dtMessage: String? = null,
        @Expose
        @SerializedName("id_message")
        var idMessage: Long? = null,
        @Expose
        @SerializedName("nm_message")
        var nmMessage: String? = null,
        @Expose
        @SerializedName("nm_tp_inout")
        var nmTpInout: String? = null,
        @Expose
        @SerializedName("kd_tp_contact")
        var kdTpContact: Int? = null,
        @Expose
        @SerializedName("nm_tp_contact")
        var nmTpContact: String? = null,
        @Expose
        @SerializedName("id_contact_method")
        var idContactMethod: Int? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag
        val docs = this.docs
        // A null docs list writes 0, while a list of two writes 1, then 2, then both Docs back to
        // back, each with its own DocFile list.
        if (docs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(docs.size)
            for (doc in docs) {
                doc.writeToParcel(dest, flags)
            }
        }
        // writeString accepts null and readString returns it as null, so plain strings need no
        // presence flag.
        dest.writeString(nmSender)
        dest.writeString(nmEmail)
        dest.writeString(dtRead)
        dest.writeString(dtMessage)
        val idMessage = this.idMessage
        if (idMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(idMessage)
        }
        dest.writeString(nmMessage)
        dest.writeString(nmTpInout)
        val kdTpContact = this.kdTpContact
        // The Int fields get the same 0/1 flag but are then written with writeInt, so the reader
        // must use readInt, not readLong, for these two.
        if (kdTpContact == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(kdTpContact)
        }
        dest.writeString(nmTpContact)
        val idContactMethod = this.idContactMethod
        if (idContactMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(idContactMethod)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VlMessage> = object : Parcelable.Creator<VlMessage> {
            override fun createFromParcel(source: Parcel): VlMessage {
                // The docs block is read before the constructor call because it was written first.
                val docs = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<Doc>(size)
                    for (i in 0 until size) {
                        list.add(Doc.CREATOR.createFromParcel(source))
                    }
                    list
                }
                // Arguments are evaluated left to right, so this argument list is the read order
                // and must stay aligned with writeToParcel. For example, if idMessage was null,
                // the flag read gives 0, readLong is skipped, and the next readString picks up
                // nmMessage.
                return VlMessage(
                        docs,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readLong(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<VlMessage?> = arrayOfNulls(size)
        }
    }
}
