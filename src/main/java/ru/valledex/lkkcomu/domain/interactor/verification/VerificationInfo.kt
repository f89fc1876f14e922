package ru.valledex.lkkcomu.domain.interactor.verification

import android.os.Parcel
import android.os.Parcelable

/**
 * Данные верификации
 * @param phone Номер телефона куда было выслано сообщение с кодом подтверждения
 * @param pinViewCount Количество ячеек в поле ввода кода подтверждения
 */
data class VerificationInfo(val phone: String, val pinViewCount: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = VerificationInfoCreator()
    }

    /**
     * Reads phone then pinViewCount, matching the write order below; phone is non-null, so a
     * missing string fails with a null pointer exception.
     */
    class VerificationInfoCreator : Parcelable.Creator<VerificationInfo> {
        override fun createFromParcel(source: Parcel): VerificationInfo {
            return VerificationInfo(source.readString()!!, source.readInt())
        }

        override fun newArray(size: Int): Array<VerificationInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order here defines the parcel layout read by VerificationInfoCreator.
        dest.writeString(phone)
        dest.writeInt(pinViewCount)
    }
}
