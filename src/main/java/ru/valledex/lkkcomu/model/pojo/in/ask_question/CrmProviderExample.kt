/*
 * Gson target for the list of CRM providers; its rows map straight into the domain type
 * CrmProvider.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider

/**
 * Response wrapper for the CRM providers; a missing "data" key leaves the list null.
 */
class CrmProviderExample {

    /**
     * A missing key leaves false.
     */
    @SerializedName("success")
    @Expose
    var isSuccess: Boolean = false

    @SerializedName("data")
    @Expose
    var data: List<CrmProvider>? = null
}
