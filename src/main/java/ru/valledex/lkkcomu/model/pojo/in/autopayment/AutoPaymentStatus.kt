/*
 * Gson maps the kd_statement_status and nm_statement_status JSON keys into these nullable fields,
 * which only the class itself can reassign afterwards.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.autopayment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AutoPaymentStatus {

    @Expose @SerializedName("kd_statement_status") var kdStatementStatus: Int? = null
        private set

    @Expose @SerializedName("nm_statement_status") var nmStatementStatus: String? = null
        private set

}
