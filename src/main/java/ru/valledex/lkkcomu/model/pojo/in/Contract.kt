/*
 * Carries one personal account (ЛС) with its balance and notifications, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order and puts a
 * 0/1 presence int before each nullable value. CREATOR.createFromParcel reads them back in exactly
 * that order, so changing either side alone shifts every later read.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

data class Contract(
    // Номер лицевого счета
    @SerializedName("nn_ls")
    @Expose
    var contractNumber: String? = null,
    // Описание лицевого счета
    @SerializedName("nm_ls_group")
    @Expose
    var contractGroup: String? = null,
    // Тип услуги
    @SerializedName("id_service")
    @Expose
    var idService: Int? = null,
    // Баланс по ЛС
    var balance: Double? = null,
    // Кол-во непрочитанных уведомлений
    var notificationsUnreadCount: Int = 0,
    // Уведомления по ЛС
    var notifications: MutableList<Notification>? = null,
    // Заголовок уведомления
    var notificationsHeader: NotificationsHeader? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * For idService = 5 the parcel gets 1 then 5. For null only 0 is written, so the reader skips
     * the value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(contractNumber)
        writeString(contractGroup)
        if (idService == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(idService!!)
        }
        if (balance == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(balance!!)
        }
        writeInt(notificationsUnreadCount)
        // A list is written as flag 1, then its size, then each element through Java
        // serialization. An empty list gives 1, 0 and comes back as an empty list, not null.
        if (notifications == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(notifications!!.size)
            for (notif in notifications!!) {
                writeSerializable(notif)
            }
        }
        // No presence flag is written here, because writeSerializable itself accepts null.
        writeSerializable(notificationsHeader)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Contract> = object : Parcelable.Creator<Contract> {
            override fun createFromParcel(source: Parcel): Contract = with(source) {
                var contractNumber = readString()
                var contractGroup = readString()
                // The presence int is read first, and the value int is read only when it is
                // nonzero.
                val idService: Int? = if (readInt() == 0) null else readInt()
                val balance: Double? = if (readInt() == 0) null else readDouble()
                val notificationsUnreadCount = readInt()
                var notifications: MutableList<Notification>? = null
                if (readInt() != 0) {
                    notifications = mutableListOf()
                    val count = readInt()
                    for (i in 0 until count) {
                        // Each element must have been written as a Notification, or this cast
                        // throws ClassCastException.
                        notifications.add(readSerializable() as Notification)
                    }
                }
                val notificationsHeader = readSerializable() as NotificationsHeader?

                return Contract(
                    contractNumber, contractGroup, idService, balance, notificationsUnreadCount,
                    notifications, notificationsHeader
                )
            }

            // Needed for Parcelable arrays, and every slot starts as null.
            override fun newArray(size: Int): Array<Contract?> = arrayOfNulls(size)
        }
    }
}
