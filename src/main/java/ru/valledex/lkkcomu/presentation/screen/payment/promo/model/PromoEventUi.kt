/*
 * A sealed UI model for a promo event in two variants, each wrapping a PromoEventResponse together
 * with the content elements it refers to. Each variant resolves its display texts by looking up
 * element ids from the response in its element list, and exposes the event id with an empty-string
 * fallback. Both write Parcelable by hand: the element count, then each element, then the
 * response, with Mir adding its isAgree flag at the end. createFromParcel must read in exactly
 * that order.
 */
package ru.valledex.lkkcomu.presentation.screen.payment.promo.model

import android.os.Parcel
import android.os.Parcelable
import app.main.base.core.ui.findContent
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PromoEventResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

sealed class PromoEventUi : Parcelable {
    abstract val eventId: String

    data class Mir(
        val elements: List<Element>,
        val promoEventResponse: PromoEventResponse,
        val isAgree: Boolean = false
    ) : PromoEventUi(), Parcelable {

        /**
         * A null element id falls back to 0 for the lookup, and if findContent returns null the
         * text is null. These body properties are not part of the data class equals or copy
         * arguments, but every constructed instance computes them again.
         */
        val labelText = elements.findContent(promoEventResponse.idLabelElement ?: 0)?.vlContent
        val modalText = elements.findContent(promoEventResponse.idModalElement ?: 0)?.vlContent
        override val eventId: String
            get() = promoEventResponse.provoEventId.orEmpty()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(elements.size)
            elements.forEach {
                it.writeToParcel(dest, flags)
            }
            promoEventResponse.writeToParcel(dest, flags)
            // The Boolean is stored as the int 1 or 0, and the reader treats any non-zero value as
            // true.
            dest.writeInt(if (isAgree) 1 else 0)
        }

        /**
         * Named CREATOR so the framework finds it as the class's static Parcelable creator.
         */
        companion object CREATOR : Parcelable.Creator<Mir> {
            override fun createFromParcel(parcel: Parcel): Mir {
                val elementsSize = parcel.readInt()
                val elements = mutableListOf<Element>()
                repeat(elementsSize) {
                    elements.add(Element.CREATOR.createFromParcel(parcel))
                }
                val promoEventUi = PromoEventResponse.CREATOR.createFromParcel(parcel)
                return Mir(elements, promoEventUi, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Mir?> = arrayOfNulls(size)
        }
    }

    data class Alt(
        val elements: List<Element>,
        val promoEventResponse: PromoEventResponse,
    ) : PromoEventUi(), Parcelable {

        /**
         * Same lookup as in Mir but with the Alt element ids. textHeader is taken straight from
         * the response.
         */
        val shownText = elements.findContent(promoEventResponse.shownElementId ?: 0)?.vlContent
        val dialogText = elements.findContent(promoEventResponse.dialogMessageElementId ?: 0)?.vlContent
        val textHeader = promoEventResponse.textHeader
        override val eventId: String
            get() = promoEventResponse.provoEventId.orEmpty()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(elements.size)
            elements.forEach {
                it.writeToParcel(dest, flags)
            }
            promoEventResponse.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<Alt> {
            override fun createFromParcel(parcel: Parcel): Alt {
                val elementsSize = parcel.readInt()
                val elements = mutableListOf<Element>()
                repeat(elementsSize) {
                    elements.add(Element.CREATOR.createFromParcel(parcel))
                }
                val promoEventUi = PromoEventResponse.CREATOR.createFromParcel(parcel)
                return Alt(elements, promoEventUi)
            }

            override fun newArray(size: Int): Array<Alt?> = arrayOfNulls(size)
        }
    }

    companion object
}
