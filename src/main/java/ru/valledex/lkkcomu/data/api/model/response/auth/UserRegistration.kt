/*
 * Builds the registration request body: password fields, a subscription flag and a list of
 * attribute entries, each keyed by one of the companion column names. The list is filled either
 * from a User by fillAttributes or from an incoming attribute list by fillParams. Both methods
 * clear the list first, so only the last call decides its contents and calling both does not merge
 * them.
 */
package ru.valledex.lkkcomu.data.api.model.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.data.api.model.response.Attribute

class UserRegistration {

    companion object {

        private const val BIRTHDAY = "BIRTHDAY"
        private const val GENDER = "GENDER"
        private const val NM_EMAIL = "NM_EMAIL"
        private const val NM_FIRST = "NM_FIRST"
        private const val NM_MIDDLE = "NM_MIDDLE"
        private const val NM_LAST = "NM_LAST"
        private const val NN_PHONE = "NN_PHONE"
        private const val NM_PSW_RPT = "PSW_RPT"
        private const val NM_PSW = "PSW"

        const val QUERY_NAME = "?query=ProfileRegistration"
    }

    @Expose
    @SerializedName("psw")
    var password: String? = null

    @Expose
    @SerializedName("psw_rpt")
    var passwordRepeat: String? = null

    @Expose
    @SerializedName("pr_subscr_info")
    var prSubscrInfo: Boolean? = null

    @Expose
    @SerializedName("attributes")
    var attributes: ArrayList<Attribute> = ArrayList()

    fun fillAttributes(user: User) {
        attributes.clear()
        // A gender of 0 adds no GENDER entry; any other value is sent as its decimal string, so 2
        // becomes "2".
        if (user.gender != 0)
            attributes.add(Attribute(GENDER, user.gender.toString(), 1))
        attributes.add(Attribute(BIRTHDAY, user.birthday, 1))
        attributes.add(Attribute(NM_LAST, user.lastName, 1))
        attributes.add(Attribute(NM_FIRST, user.firstName, 1))
        attributes.add(Attribute(NM_MIDDLE, user.middleName, 1))
        attributes.add(Attribute(NN_PHONE, user.phoneNumber, 1))
        attributes.add(Attribute(NM_EMAIL, user.email, 1))
    }

    /**
     * @param attributes список параметров
     */
    fun fillParams(attributes: List<ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute>) {
        this.attributes.clear()
        // Entries whose column is PSW or PSW_RPT are not copied into attributes.
        attributes.filter {
            !(
                it.nmColumn == NM_PSW ||
                    it.nmColumn == NM_PSW_RPT
                )
        }.forEach {
            val nAttr = Attribute()
            nAttr.kdEntity = 1
            nAttr.nmColumn = it.nmColumn
            // A null value leaves vlAttribute at whatever default Attribute() gives it.
            it.value?.let { v ->
                nAttr.vlAttribute = v
            }
            this.attributes.add(nAttr)
        }
    }
}
