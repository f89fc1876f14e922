/*
 * Holds one service request from the question history, filled by Gson from the JSON keys in its
 * annotations and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must visit all fourteen fields in the same order, because a Parcel
 * carries no field names and any reordering shifts every later read. Nullable numbers, the Boolean
 * and the lists are preceded by an int presence flag (0 for null, 1 otherwise), while strings rely
 * on writeString and readString carrying null themselves. Doc and VlMessage elements are written
 * inline by their own parcel code.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VlService(

    @Expose
    @SerializedName("docs")
    var docs: List<Doc>? = null,
    @Expose
    @SerializedName("nn_ls")
    var nnLs: String? = null,
    @Expose
    @SerializedName("dt_create")
    var dtCreate: String? = null,
    @Expose
    @SerializedName("id_contact")
    var idContact: Long? = null,
    @Expose
    @SerializedName("id_service")
    var idService: Long? = null,
    @Expose
    @SerializedName("nm_service")
    var nmService: String? = null,
    @Expose
    @SerializedName("sm_messages")
    var smMessages: String? = null,
    @Expose
    @SerializedName("vl_messages")
    var vlMessages: List<VlMessage>? = null,
    @Expose
    @SerializedName("vl_question")
    var vlQuestion: String? = null,
    @Expose
    @SerializedName("vl_answer")
    var vlAnswer: String? = null,
    @Expose
    @SerializedName("nm_tp_contact")
    var nmTpContact: String? = null,
    @Expose
    @SerializedName("dt_service_status")
    var dtServiceStatus: String? = null,
    @Expose
    @SerializedName("nm_service_status")
    var nmServiceStatus: String? = null,
    @Expose
    @SerializedName("pr_need_svc_quality_info")
    var prNeedSvcQualityInfo: Boolean? = null
) : Parcelable {

    /**
     * Returns 0 because no special contents such as file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null list writes only the 0 flag, while an empty list writes 1 and then size 0, so the
        // reader restores an empty list rather than null.
        if (docs == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(docs!!.size)
            // Each Doc is written without its own flag or type tag, so the reader must call
            // Doc.CREATOR exactly once per counted element.
            docs?.forEach { _docs ->
                _docs.writeToParcel(this, flags)
            }
        }
        writeString(nnLs)
        writeString(dtCreate)
        // For example, idContact 42 writes 1 then 42L, while null writes just 0 and no long.
        if (idContact == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(idContact!!)
        }
        if (idService == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(idService!!)
        }
        writeString(nmService)
        writeString(smMessages)
        if (vlMessages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(vlMessages!!.size)
            vlMessages?.forEach { _vlMessage ->
                _vlMessage.writeToParcel(this, flags)
            }
        }
        writeString(vlQuestion)
        writeString(vlAnswer)
        writeString(nmTpContact)
        writeString(dtServiceStatus)
        writeString(nmServiceStatus)
        // The Boolean is stored as two ints: null gives 0, true gives 1,1 and false gives 1,0; the
        // reader treats any nonzero second int as true.
        if (prNeedSvcQualityInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (prNeedSvcQualityInfo!!) 1 else 0))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VlService> = object : Parcelable.Creator<VlService> {
            // Lists are written as a presence flag, a size and the bare elements
            override fun createFromParcel(source: Parcel): VlService = VlService(
                if (source.readInt() == 0) null else {
                    // This size, read right after a flag of 1, bounds the loop, and the elements
                    // follow in the order they were written.
                    val size = source.readInt()
                    val list = ArrayList<Doc>(size)
                    for (i in 0 until size) {
                        list.add(Doc.CREATOR.createFromParcel(source))
                    }
                    list
                },
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else {
                    // This mirrors the Doc branch; the size must be read before any VlMessage
                    // bytes.
                    val size = source.readInt()
                    val list = ArrayList<VlMessage>(size)
                    for (i in 0 until size) {
                        list.add(VlMessage.CREATOR.createFromParcel(source))
                    }
                    list
                },
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0
            )

            // Returns an array of nulls sized for the caller to fill, as the Creator contract
            // expects.
            override fun newArray(size: Int): Array<VlService?> = arrayOfNulls(size)
        }
    }
}
