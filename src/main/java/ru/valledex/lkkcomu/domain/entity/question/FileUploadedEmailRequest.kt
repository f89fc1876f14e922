/*
 * A Parcelable reference to an uploaded file, by id and name.
 */
package ru.valledex.lkkcomu.domain.entity.question

import android.os.Parcel
import android.os.Parcelable

data class FileUploadedEmailRequest(
    val id: Long,
    val fileName: String
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeString(fileName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileUploadedEmailRequest> = object : Parcelable.Creator<FileUploadedEmailRequest> {
            // Reads id and then fileName, the same order writeToParcel writes them, so changing
            // one order without the other mixes up the fields; the !! throws if the name was
            // written as null.
            override fun createFromParcel(source: Parcel) = FileUploadedEmailRequest(
                id = source.readLong(), fileName = source.readString()!!
            )

            override fun newArray(size: Int): Array<FileUploadedEmailRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
