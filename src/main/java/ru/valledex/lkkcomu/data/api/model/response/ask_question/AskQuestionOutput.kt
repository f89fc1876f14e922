/*
 * Gson model of a question sent about a service account, carrying service and provider ids, an
 * account number, a service-attribute string and any attached documents.
 */
package ru.valledex.lkkcomu.data.api.model.response.ask_question

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class AskQuestionOutput {

    @Expose @SerializedName("id_crm_service") var idCrmService: String? = null

    /**
     * Unlike the other fields this is a non-null Int, so it stays 0 when the key is absent.
     */
    @Expose @SerializedName("id_crm_provider") var idCrmProvider: Int = 0

    @Expose @SerializedName("nn_ls") var nnLS: String? = null

    @JvmField @Expose @SerializedName("service_info") var serviceAttrs: String? = null

    @JvmField @Expose @SerializedName("vl_docs") var documents: ArrayList<DocumentToSend>? = null
}
