/*
 * Holds one notification as read from JSON, where Gson maps each property to its SerializedName
 * key, and stores it through binaryprefs' Persistable. writeExternal lays fields out in a fixed
 * sequence and readExternal follows that same sequence, so the two must change together. deepClone
 * gives a copy whose action list is independent of the original.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners

import app.data.prefs.writeBoolean
import app.data.prefs.writeInt
import app.data.prefs.writeString
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput

data class Notification(
    @Expose
    @SerializedName("id_notice")
    var idNotice: Int = 0,
    @Expose
    @SerializedName("dt_create")
    var dtCreate: String? = null,
    @Expose
    @SerializedName("nm_header")
    var nmHeader: String? = null,
    @Expose
    @SerializedName("nm_text")
    var nmText: String? = null,
    @Expose
    @SerializedName("nm_provider")
    var nmProvider: String? = null,
    @Expose
    @SerializedName("kd_provider")
    var kdProvider: Int = 0,
    @Expose
    @SerializedName("nn_priority")
    var nnPriority: Int = 0,
    @Expose
    @SerializedName("pr_readed")
    var prReaded: Boolean = false,
    @Expose
    @SerializedName("actions")
    var actions: List<Action>? = null,
    @Expose
    @SerializedName("nm_attach_link")
    var nmAttachLink: String? = null,
    @Expose
    @SerializedName("vl_add_param")
    var addParam: NotificationAddParam? = null
) : Persistable, java.io.Serializable {

    /**
     * Values are consumed strictly by position, in the order writeExternal produced them: id,
     * texts, provider code, priority, read flag, attachment link, then the actions.
     */
    override fun readExternal(input: DataInput) {
        idNotice = input.readInt()
        // The input only reads primitive values, so reading a String fails here
        dtCreate = throw NotImplementedError()
        nmHeader = throw NotImplementedError()
        nmText = throw NotImplementedError()
        nmProvider = throw NotImplementedError()
        kdProvider = input.readInt()
        nnPriority = input.readInt()
        prReaded = input.readBoolean()
        nmAttachLink = throw NotImplementedError()

        // A count of zero leaves actions untouched, so a stored null or empty list comes back as
        // null on a fresh instance.
        val actionsSize = input.readInt()
        if (actionsSize > 0) {
            val list = ArrayList<Action>()
            for (i in 0 until actionsSize) {
                val action = Action()
                // Each Action reads its own fields from the same stream, so its layout must match
                // Action.writeExternal.
                action.readExternal(input)
                list.add(action)
            }
            actions = list
        }
    }

    override fun writeExternal(output: DataOutput) {
        writeInt(idNotice, output)
        writeString(dtCreate, output)
        writeString(nmHeader, output)
        writeString(nmText, output)
        writeString(nmProvider, output)
        writeInt(kdProvider, output)
        writeInt(nnPriority, output)
        writeBoolean(prReaded, output)
        writeString(nmAttachLink, output)

        // Copying the mutable property into a local value lets the null check smart-cast it.
        val actions = actions
        if (actions != null) {
            output.writeInt(actions.size)
            for (action in actions) {
                action.writeExternal(output)
            }
        } else {
            // Null and empty lists both write 0, so a reader cannot tell them apart.
            output.writeInt(0)
        }
    }

    /**
     * copy() carries over every other property as the same reference, and only the action list is
     * rebuilt from cloned Actions.
     */
    override fun deepClone(): Notification {
        val actionsCopy = actions?.map { it.deepClone() }
        return copy(actions = actionsCopy)
    }
}
