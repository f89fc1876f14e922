/*
 * Carries an account and an integer count between Android components by flattening them into a
 * Parcel. writeToParcel and the creator must agree on field order: the account first, then the
 * count.
 */
package ru.valledex.lkkcomu.view.ask_question_common

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.model.pojo.`in`.Account

data class PushRedirectParams(
    val account: Account,
    val crmLsCount: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushRedirectParams> = PushRedirectParamsCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.apply {
            // The account writes its own fields first, so its creator must consume exactly those
            // bytes before the count is read back.
            account.writeToParcel(this, flags)
            writeInt(crmLsCount)
        }
    }

    private class PushRedirectParamsCreator : Parcelable.Creator<PushRedirectParams> {
        override fun createFromParcel(parcel: Parcel) = PushRedirectParams(
            Account.CREATOR.createFromParcel(parcel),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<PushRedirectParams?> = arrayOfNulls(size)
    }
}
