/*
 * Gson-mapped file entry (id and name) that Parcelable-encodes itself; Doc also writes and reads
 * it inline for each element of its list.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DocFile(
        @Expose
        @SerializedName("id_file")
        var idFile: Long? = null,
        @Expose
        @SerializedName("nm_file")
        var nmFile: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable id is prefixed with a presence flag
        val idFile = this.idFile
        // The 0/1 flag lets null be told apart from any real id, including 0L.
        if (idFile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(idFile)
        }
        dest.writeString(nmFile)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocFile> = object : Parcelable.Creator<DocFile> {
            // Kotlin evaluates constructor arguments left to right, so the flag and id are read
            // before the name, matching the write order.
            override fun createFromParcel(source: Parcel): DocFile = DocFile(
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString()
            )

            override fun newArray(size: Int): Array<DocFile?> = arrayOfNulls(size)
        }
    }
}
