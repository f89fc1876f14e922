/*
 * Holds one subscription row that Gson fills from the JSON fields marked with @SerializedName. It
 * compares rows for list diffing through ProfileSubscription and copies them through a Parcel.
 * isSelected and logoImg are @Transient, so Gson skips them, but they still go through the Parcel.
 * writeToParcel and CREATOR must handle the same fields in the same order.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProfileSubscribeMes(
        @SerializedName("id_service") @Expose var idService: Int = 0,
        @SerializedName("kd_provider") @Expose var kdProvider: Int = 0,
        @SerializedName("nn_ls") @Expose var nnLs: String? = null,
        @SerializedName("email_kd_subscr") @Expose var emailKdSubscr: Int = 0,
        @SerializedName("phys_kd_subscr") @Expose var physKdSubscr: Int = 0,
        @SerializedName("email_pr_subscr") @Expose var isEmailPrSubscr: Boolean = false,
        @SerializedName("phys_pr_subscr") @Expose var isPhysPrSubscr: Boolean = false,
        @SerializedName("nm_address") @Expose var nmAddress: String? = null,
        @SerializedName("nm_email") @Expose var nmEmail: String? = null,
        @SerializedName("nm_subscr_reason") @Expose var nmSubscrReason: String? = null,
        @SerializedName("f_use_change") @Expose var fUseChange: Boolean? = null,
        @Transient var isSelected: Boolean = false,
        @Transient var logoImg: Any = 0
): ProfileSubscription, Parcelable {

    /**
     * Service id as text, so 42 becomes "42"; two rows with equal idService count as the same item
     * even when other fields differ.
     */
    override val key get() = idService.toString()

    override val isEmailSubscribed get() = isEmailPrSubscr

    override val isPhysSubscribed get() = isPhysPrSubscr

    override fun areItemsTheSame(target: ProfileSubscription) = key == target.key

    /**
     * Data class equality covers every constructor property, including isSelected and logoImg, so
     * toggling selection counts as changed contents.
     */
    override fun areContentsTheSame(target: ProfileSubscription) =this == target

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.idService)
        parcel.writeInt(this.kdProvider)
        parcel.writeString(this.nnLs)
        parcel.writeInt(this.emailKdSubscr)
        parcel.writeInt(this.physKdSubscr)
        parcel.writeInt((if (this.isEmailPrSubscr) 1 else 0))
        parcel.writeInt((if (this.isPhysPrSubscr) 1 else 0))
        parcel.writeString(this.nmAddress)
        parcel.writeString(this.nmEmail)
        parcel.writeString(this.nmSubscrReason)
        // Nullable flag: 0 for null, otherwise 1 followed by the value
        parcel.writeInt(
                if (this.fUseChange == null)
                    0
                else{
                    // This write runs while the outer argument is built, so before the outer
                    // write: true gives 1 then 1, false gives 1 then 0, and null gives a single 0.
                    parcel.writeInt(1)
                    if (this.fUseChange!!) 1 else 0
                }
        )
        parcel.writeInt((if (this.isSelected) 1 else 0))
        // writeValue stores a type tag before the value, so logoImg can hold an Int or any other
        // type that Parcel supports.
        parcel.writeValue(this.logoImg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSubscribeMes> {
            override fun createFromParcel(parcel: Parcel): ProfileSubscribeMes {
                // Arguments are read by position in the same order writeToParcel writes them, so
                // reordering either side shifts every later field.
                return ProfileSubscribeMes(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        (parcel.readInt() != 0),
                        (parcel.readInt() != 0),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.run{
                            if (readInt() == 0) null else this@run.readInt() != 0
                        },
                        parcel.readInt() != 0,
                        parcel.readValue(ProfileSubscribeMes::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ProfileSubscribeMes?> = arrayOfNulls(size)
        }
    }
}
