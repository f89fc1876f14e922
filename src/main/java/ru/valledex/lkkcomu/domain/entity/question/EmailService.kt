/*
 * A Parcelable email service that pairs an id with a title and is displayed by that title.
 */
package ru.valledex.lkkcomu.domain.entity.question

import android.os.Parcel
import android.os.Parcelable

data class EmailService(
    val idService: Long,
    val title: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(idService)
            writeString(title)
        }
    }

    override fun toString(): String = title

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailService> = object : Parcelable.Creator<EmailService> {
            // Reads idService and then title, the same order writeToParcel writes them, so the two
            // orders must change together; the !! throws if the title was written as null.
            override fun createFromParcel(source: Parcel) = EmailService(
                idService = source.readLong(), title = source.readString()!!
            )

            override fun newArray(size: Int): Array<EmailService?> {
                return arrayOfNulls(size)
            }
        }
    }
}
