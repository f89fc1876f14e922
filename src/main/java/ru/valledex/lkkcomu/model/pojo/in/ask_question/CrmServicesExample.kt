/*
 * Gson target for the list of services; its rows map straight into the domain type CrmService.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.question.CrmService

/**
 * Response wrapper for the services of a CRM provider; a missing "data" key leaves the list null.
 */
class CrmServicesExample {

    /**
     * A missing key leaves false, so the answer reads as failed.
     */
    @SerializedName("success")
    @Expose
    var isSuccess: Boolean = false

    @SerializedName("data")
    @Expose
    var data: List<CrmService>? = null
}
