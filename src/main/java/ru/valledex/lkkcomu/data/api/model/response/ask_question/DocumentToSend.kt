/*
 * Gson model of one attached document, sent by its id along with a display name.
 */
package ru.valledex.lkkcomu.data.api.model.response.ask_question

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DocumentToSend {
    @Expose @SerializedName("id_document") var idDocument: String? = null

    @Expose(serialize = false, deserialize = false) var name: String? = null
}
