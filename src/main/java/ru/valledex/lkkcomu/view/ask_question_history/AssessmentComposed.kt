/*
 * Makes a nullable link and a nullable service id parcelable, marking whether the id is present
 * with an int flag that the creator reads back in the same order.
 */
package ru.valledex.lkkcomu.view.ask_question_history

import android.os.Parcel
import android.os.Parcelable

data class AssessmentComposed(
    val nmLink: String?,
    val idService: Long?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssessmentComposed> = AssessmentComposedCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.apply {
            writeString(nmLink)
            // The presence flag goes before the value. An id of 42 writes 1 and then 42, while
            // null writes only 0, so the reader never reads a long that was not written.
            idService?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
        }
    }

    private class AssessmentComposedCreator : Parcelable.Creator<AssessmentComposed> {
        override fun createFromParcel(parcel: Parcel): AssessmentComposed {
            return AssessmentComposed(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AssessmentComposed?> = arrayOfNulls(size)
    }
}
