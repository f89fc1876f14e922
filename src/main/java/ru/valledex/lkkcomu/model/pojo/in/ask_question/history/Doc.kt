/*
 * Gson-mapped document with an id, a name and a DocFile list, made Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Nested DocFiles go
 * through DocFile's own write and read pair, so DocFile's layout is part of this one.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Doc(
        @Expose
        @SerializedName("id_doc")
        var idDoc: Long? = null,
        @Expose
        @SerializedName("nm_doc")
        var nmDoc: String? = null,
        @Expose
        @SerializedName("doc_files")
        var docFiles: List<DocFile>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag
        val idDoc = this.idDoc
        // For example, an idDoc of 7 writes 1 and then 7, while null writes only 0. The reader
        // skips readLong when it reads 0, so no placeholder value is stored.
        if (idDoc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(idDoc)
        }
        dest.writeString(nmDoc)
        val docFiles = this.docFiles
        // A null list writes 0, while an empty list writes 1 and a size of 0, so the reader
        // restores empty and null as distinct values.
        if (docFiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(docFiles.size)
            for (file in docFiles) {
                file.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Doc> = object : Parcelable.Creator<Doc> {
            override fun createFromParcel(source: Parcel): Doc {
                val idDoc = if (source.readInt() == 0) null else source.readLong()
                val nmDoc = source.readString()
                val docFiles = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<DocFile>(size)
                    for (i in 0 until size) {
                        // Each call consumes exactly one DocFile's data, which leaves the parcel
                        // at the start of the next entry.
                        list.add(DocFile.CREATOR.createFromParcel(source))
                    }
                    list
                }
                return Doc(idDoc, nmDoc, docFiles)
            }

            override fun newArray(size: Int): Array<Doc?> = arrayOfNulls(size)
        }
    }
}
