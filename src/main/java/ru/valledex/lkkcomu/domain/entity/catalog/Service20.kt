/*
 * Holds one catalog service entry, with its prices, optional promo discount data, image links and
 * payment methods, and lets Android pass it between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, because the parcel
 * carries no field names. Each nullable number or boolean is preceded by an int flag: 0 means
 * absent, 1 means a value follows. The payment method list is written as a count, followed by each
 * element's own parcel form.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId

/**
 * As a data class, equals and hashCode use every constructor field, including the mutable var
 * ones, so changing imageUrl, defaultImageUrl or paymentMethodIds changes equality and the hash.
 */
data class Service20(
    @JvmField val nmAbbr: String,
    @JvmField val description: String,
    @JvmField val title: String,
    @JvmField val price: Double,
    @JvmField val pricePromo: Double?,
    @JvmField val percent: Boolean?,
    @JvmField val discount: Double?,
    @JvmField val nmPromo: String,
    @JvmField val presentDescription: List<String>,
    @JvmField val imageId: Long?,
    @JvmField val uuidPriceListRow: String,
    @JvmField val kdTpPriceType: Int,
    @JvmField val nmTpPriceType: String,
    @JvmField var imageUrl: String? = null,
    @JvmField var defaultImageUrl: String? = null,
    @JvmField var paymentMethodIds: List<PaymentMethodId>
): Parcelable {
    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added or reordered here must be changed the same way in createFromParcel, or every
     * later read will get the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nmAbbr)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeDouble(price)
        // For example, a pricePromo of 99.5 writes 1 and then 99.5, while null writes only 0.
        if (pricePromo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(pricePromo)
        }

        if (percent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The boolean becomes an int after the presence flag: true gives 1,1, false gives 1,0
            // and null gives 0.
            parcel.writeInt(if (percent) 1 else 0)
        }

        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(discount)
        }
        parcel.writeString(nmPromo)

        // createStringArrayList reads this list back.
        parcel.writeStringList(presentDescription)

        if (imageId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(imageId)
        }
        parcel.writeString(uuidPriceListRow)
        parcel.writeInt(kdTpPriceType)
        parcel.writeString(nmTpPriceType)
        // writeString accepts null, and readString returns it, so these two fields need no
        // presence flag.
        parcel.writeString(imageUrl)
        parcel.writeString(defaultImageUrl)
        // The reader uses the size prefix to know how many PaymentMethodId entries follow.
        parcel.writeInt(paymentMethodIds.size)
        paymentMethodIds.forEach { it.writeToParcel(parcel, flags) }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Service20> = object : Parcelable.Creator<Service20> {
            override fun createFromParcel(`in`: Parcel): Service20 {

                // The !! throws NullPointerException if the parcel holds a null string here.
                val nmAbbr = `in`.readString()!!
                val description = `in`.readString()!!
                val title = `in`.readString()!!
                val price = `in`.readDouble()
                val pricePromo = if (`in`.readInt() == 0) null else `in`.readDouble()
                val percent = if (`in`.readInt() == 0) null else `in`.readInt() != 0
                val discount = if (`in`.readInt() == 0) null else `in`.readDouble()
                val nmPromo = `in`.readString()!!
                val presentDescription = `in`.createStringArrayList()!!
                val imageId = if (`in`.readInt() == 0) null else `in`.readLong()
                val uuidPriceListRow = `in`.readString()!!
                val kdTpPriceType = `in`.readInt()
                val nmTpPriceType = `in`.readString()!!
                val imageUrl = `in`.readString()
                val defaultImageUrl = `in`.readString()
                val paymentMethodIdsSize = `in`.readInt()
                // MutableList calls the lambda in index order, so the entries are read in the
                // order they were written.
                val paymentMethodIds = MutableList(paymentMethodIdsSize) { PaymentMethodId.CREATOR.createFromParcel(`in`) }


                return Service20(nmAbbr, description, title, price, pricePromo, percent, discount, nmPromo,
                    presentDescription, imageId, uuidPriceListRow, kdTpPriceType, nmTpPriceType, imageUrl, defaultImageUrl,
                    paymentMethodIds)
            }

            // Returns an array of nulls of the given size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<Service20?> {
                return arrayOfNulls(size)
            }
        }
    }

}
