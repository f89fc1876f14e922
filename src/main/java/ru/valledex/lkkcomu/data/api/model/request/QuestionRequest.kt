/*
 * JSON body for a question about a service: provider and service ids, account number, free-text
 * service info and the list of attached document ids.
 */
package ru.valledex.lkkcomu.data.api.model.request

import com.google.gson.annotations.SerializedName

class QuestionRequest(
        @SerializedName("id_crm_provider")
        val idProvider: Int,
        @SerializedName("id_crm_service")
        val idService: Long,
        @SerializedName("nn_ls")
        val account: String,
        @SerializedName("service_info")
        val serviceInfo: String,
        @SerializedName("vl_docs")
        val documents: List<Long>
)
