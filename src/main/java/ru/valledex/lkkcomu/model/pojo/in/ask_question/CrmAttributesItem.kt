/*
 * Row type held in CrmAttributesExample.data. Each list stays null when its key is absent, so
 * readers must check both lists for null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.data.api.model.response.question.DocumentResponse

/**
 * Attributes and documents of one CRM service.
 */
class CrmAttributesItem {

    @SerializedName("attributes")
    @Expose
    var attributes: List<CrmAttribute>? = null

    @SerializedName("documents")
    @Expose
    var documents: List<DocumentResponse>? = null
}
