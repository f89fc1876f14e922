/*
 * Carries the data needed to open a payment form between Android components through a Parcel.
 * writeToParcel writes the payment id, a 0/1 flag, the provider's enum name, the action, another
 * 0/1 flag, the entry count and each key and value. PaymentRedirectCreator reads these back in
 * exactly that order, so both methods must change together.
 */
package ru.valledex.lkkcomu.domain.interactor.payment

import android.os.Parcel
import android.os.Parcelable

import ru.valledex.lkkcomu.domain.entity.common.Provider

/**
 * Модель переадресации на форму оплаты
 * @param idPayment Идентификатор платежа
 * @param provider Провайдер оплаты
 * @param action Значение тега action формы, куда будут переданы необходимые параметры для оплаты
 * @param paramsMap Данные, которые будут перередны в параметра формы
 */
data class PaymentRedirect(
        val idPayment: String?,
        val provider: Provider?,
        val action: String? = null,
        val paramsMap: HashMap<String, String>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = PaymentRedirectCreator()
    }

    class PaymentRedirectCreator : Parcelable.Creator<PaymentRedirect> {
        override fun createFromParcel(source: Parcel): PaymentRedirect {
            val idPayment = source.readString()
            // Flag 0 means no provider. Otherwise the name is turned back into the enum with
            // valueOf, which throws if no constant has that name.
            val provider = if (source.readInt() == 0) null else Provider.valueOf(source.readString()!!)
            val action = source.readString()
            // For two entries the parcel holds 1, 2, key1, value1, key2, value2. The count
            // presizes the map.
            val paramsMap = if (source.readInt() != 0) {
                val paramsSize = source.readInt()
                val paramsMap = HashMap<String, String>(paramsSize)
                for (i in 0 until paramsSize) {
                    paramsMap[source.readString()!!] = source.readString()!!
                }
                paramsMap
            } else {
                null
            }

            return PaymentRedirect(idPayment, provider, action, paramsMap)
        }

        override fun newArray(size: Int): Array<PaymentRedirect?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(idPayment)
        if (provider == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(provider.name)
        }
        dest.writeString(action)

        if (paramsMap == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(paramsMap.size)
            paramsMap.entries.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
    }
}
