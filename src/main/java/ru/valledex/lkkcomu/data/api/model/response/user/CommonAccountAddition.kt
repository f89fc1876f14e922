/*
 * Abstract Gson base that gives each subclass a session string and an attribute list, both written
 * under their SerializedName keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.data.api.model.response.Attribute

abstract class CommonAccountAddition {
    companion object {
        const val KD_PROVIDER = "KD_PROVIDER"
        const val NN_LS = "NN_LS"
        const val KD_LS_OWNER_TYPE = "KD_LS_OWNER_TYPE"
        const val KD_ETNITY_LS = 2 //для юльдических лиц
    }

    @Expose
    @SerializedName("session")
    var session: String? = null

    /**
     * Starts empty rather than null, though Gson can still set it to null when the JSON holds a
     * null.
     */
    @Expose
    @SerializedName("attributes")
    var attributes: ArrayList<Attribute> = ArrayList()
}
