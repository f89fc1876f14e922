/*
 * Gson fills these two nullable fields from the kd_reason_annulment and nm_reason_annulment JSON
 * keys, and the private setters leave them read-only elsewhere.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.autopayment

import com.google.gson.annotations.SerializedName

class AutoPaymentAnnulReason {

    @SerializedName("kd_reason_annulment")
    var kdReasonAnnulment: Int? = null
        private set

    @SerializedName("nm_reason_annulment")
    var nmReasonAnnulment: String? = null
        private set

}
