/*
 * Gson target for the answer to a CRM attributes query; each of its rows is a CrmAttributesItem.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response wrapper for the attributes of a CRM service; a missing "data" key leaves the list null.
 */
class CrmAttributesExample {

    /**
     * A missing key leaves false, so the answer reads as failed.
     */
    @SerializedName("success")
    @Expose
    var isSuccess: Boolean = false

    @SerializedName("data")
    @Expose
    var data: List<CrmAttributesItem>? = null
}
