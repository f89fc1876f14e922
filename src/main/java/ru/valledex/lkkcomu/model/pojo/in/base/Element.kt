/*
 * Holds one element record that Gson maps from JSON keys, and passes it between Android components
 * as a Parcelable. writeToParcel and CREATOR move the same fields in the same order, including
 * value, which Gson's Expose filtering skips in both directions. List diffing treats two elements
 * as the same item when kdElement and nmElementType match, and compares their content through
 * data-class equality. The is* flags classify an element only by matching kdElement against fixed
 * codes.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmField
import ru.valledex.lkkcomu.domain.entity.DiffEntity

data class Element(
    @Expose
    @SerializedName("kd_element")
    var kdElement: Int = 0,
    @Element.ElementType
    @Expose
    @SerializedName("nm_element_type")
    var nmElementType: String? = null,
    @Expose
    @SerializedName("nm_element")
    var nmElement: String? = null,
    @Expose
    @SerializedName("nm_file_extensions")
    var nmFileExetentions: String? = null,
    @Expose
    @SerializedName("pr_visible")
    var isPrVisible: Boolean = false,
    @Expose
    @SerializedName("vl_default")
    var vlDefault: String? = null,
    @Expose
    @SerializedName("content")
    var content: List<Content>? = null,
    @Expose
    @SerializedName("nn_order")
    var nnOrder: Int = 0,
    @Expose
    @SerializedName("vl_content")
    var vlContent: String? = null,
    @Expose
    @SerializedName("nm_link")
    var nmLink: String? = null,
    @Expose
    @SerializedName("vl_content_b")
    var vlContentB: String? = null,
    @Expose
    @SerializedName("vl_content_extra")
    var vlContentExtra: String? = null,
    @Expose(serialize = false, deserialize = false)
    var value: String? = null

): DiffEntity<Element>, Parcelable {

    /**
     * Marker with no members, kept at runtime so reflection can still see it on nmElementType.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ElementType

    /**
     * A matching kdElement alone is not enough: kdElement 30 typed TEXT and kdElement 30 typed
     * BUTTON count as different items, while two null types do match.
     */
    override fun areItemsTheSame(target: Element): Boolean =
        kdElement == target.kdElement && nmElementType == target.nmElementType

    /**
     * Data-class equality covers every constructor property, including value and the content list,
     * so any changed field marks the contents as different.
     */
    override fun areContentsTheSame(target: Element): Boolean = this == target
    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads fields back by position, so any field added, removed or reordered
     * here must change there in the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(kdElement)
            writeString(nmElementType)
            writeString(nmElement)
            writeString(nmFileExetentions)
            writeInt(if (isPrVisible) 1 else 0)
            writeString(vlDefault)
            // 0 marks a null list, 1 is followed by the size and the items
            if(content==null){
                writeInt(0)
            }else{
                writeInt(1)
                // content is a mutable property, so Kotlin won't smart-cast it after the null
                // check, and !! is needed.
                writeInt(content!!.size)
                // Items are written back to back with no separators, so Content's reader must
                // consume exactly what its writer emits.
                content!!.forEach { it.writeToParcel(this, flags) }
            }
            writeInt(nnOrder)
            writeString(vlContent)
            writeString(nmLink)
            writeString(vlContentB)
            writeString(vlContentExtra)
            writeString(value)
        }
    }


    val isAccountNumberHelp: Boolean
        get() = kdElement == ACCOUNT_NUMBER_HELP


    /**
     * True for any of nine codes. This set and the agreement and error sets share no code, so at
     * most one of the three flags holds; for example, 157 sets only isPaymentRules.
     */
    val isPaymentRules: Boolean
        get() = kdElement == 45 || kdElement == 59 || kdElement == 157 ||
                kdElement == 169 || kdElement == 350 || kdElement == 384 ||
                kdElement == 430 || kdElement == 489 || kdElement == 516


    val isPaymentAgreement: Boolean
        get() = kdElement == 44 || kdElement == 58 || kdElement == 349 ||
                kdElement == 383 || kdElement == 429 || kdElement == 488 ||
                kdElement == 515


    val isPaymentError: Boolean
        get() = kdElement == 46 || kdElement == 60 || kdElement == 351 ||
                kdElement == 385 || kdElement == 434 || kdElement == 490 ||
                kdElement == 517


    val isAccountNumberHelpError: Boolean
        get() = kdElement == 155


    /**
     * Each of these three flags matches one distinct code, so an element sets at most one of them.
     */
    val isMesGooglePay: Boolean
        get() = kdElement == 217


    val isMoeGooglePay: Boolean
        get() = kdElement == 180


    val isTkoGooglePay: Boolean
        get() = kdElement == 183

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Element> {
            // Kotlin evaluates named arguments in source order, so the reads run in
            // writeToParcel's order.
            override fun createFromParcel(parcel: Parcel): Element = Element(
                kdElement = parcel.readInt(),
                nmElementType = parcel.readString(),
                nmElement = parcel.readString(),
                nmFileExetentions = parcel.readString(),
                isPrVisible = parcel.readInt() != 0,
                vlDefault = parcel.readString(),
                content = if(parcel.readInt()==0){
                    null
                }else {
                    val size = parcel.readInt()
                    // A size of zero gives an empty list rather than null, so the two cases stay
                    // distinct across a round trip.
                    ArrayList<Content>(size).apply {
                        repeat(size) {
                            add(Content.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                nnOrder = parcel.readInt(),
                vlContent = parcel.readString(),
                nmLink = parcel.readString(),
                vlContentB = parcel.readString(),
                vlContentExtra = parcel.readString(),
                value = parcel.readString()
            )
            override fun newArray(size: Int): Array<out Element?> = arrayOfNulls(size)

        }

        const val ACCOUNT_NUMBER_HELP: Int = 30
        const val ACCOUNT_NUMBER_SUBSCRIBE_EMAIL = 28
        const val REFERENCE_ELEMENT_TYPE = "REFERENCE"
        const val BUTTON_ELEMENT_TYPE = "BUTTON"
        const val TIP_ELEMENT_TYPE = "TIP"
        const val TEXT_ELEMENT_TYPE = "TEXT"
        const val IMAGE_ELEMENT_TYPE = "IMAGE"
        const val BANNER_ELEMENT_TYPE = "BANNER"
        const val CHECKBOX_ELEMENT_TYPE = "CHECKBOX"
        const val CHECKBOX_GROUP_ELEMENT_TYPE = "CHECKBOX_GROUP"
        const val REFERENCE_ARRAY_ELEMENT_TYPE = "REFERENCE_ARRAY"
    }
}
