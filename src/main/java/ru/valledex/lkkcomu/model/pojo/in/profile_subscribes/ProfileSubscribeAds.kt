/*
 * Holds one provider's subscription settings as Gson reads them from JSON, and exposes them
 * through the ProfileSubscription members. Each channel (email, phone, Viber, WhatsApp) has a code
 * field and a flag field. The flags decide the subscribed checks. A zero or missing code marks a
 * channel as not available. isSelected and logoImg are skipped by Gson but still count in
 * data-class equality.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProfileSubscribeAds(
        @Expose
        @SerializedName("kd_provider")
        var kdProvider: Int = 0,
        @Expose
        @SerializedName("nm_provider")
        var nmProvider: String? = null,
        @Expose
        @SerializedName("email_kd_subscr")
        var emailKdSubscr: Int? = null,
        @Expose
        @SerializedName("phone_kd_subscr")
        var phoneKdSubscr: Int? = null,
        @Expose
        @SerializedName("viber_kd_subscr")
        var viberKdSubscr: Int? = null,
        @Expose
        @SerializedName("whatsapp_kd_subscr")
        var whatsappKdSubscr: Int? = null,
        @Expose
        @SerializedName("email_pr_subscr")
        var isEmailPrSubscr: Boolean = false,
        @Expose
        @SerializedName("phone_pr_subscr")
        var isPhonePrSubscr: Boolean = false,
        @Expose
        @SerializedName("viber_pr_subscr")
        var isViberPrSubscr: Boolean = false,
        @Expose
        @SerializedName("whatsapp_pr_subscr")
        var isWhatsappPrSubscr: Boolean = false,
        @Expose
        @SerializedName("nn_phone")
        var nnPhone: String? = null,
        @Expose
        @SerializedName("nm_email")
        var nmEmail: String? = null,
        @Expose
        @SerializedName("id_crm_email_subscription")
        var idCrmEmailSubscription: Int? = null,
        @Expose
        @SerializedName("id_crm_phone_subscription")
        var idCrmPhoneSubscription: Int? = null,
        @Expose
        @SerializedName("id_crm_viber_subscription")
        var idCrmViberSubscription: Int? = null,
        @Expose
        @SerializedName("id_crm_whatsapp_subscription")
        var idCrmWhatsappSubscription: Int? = null,
        @Transient
        var isSelected: Boolean = false,
        @Transient
        var logoImg: Any = 0
) : ProfileSubscription {

    // The provider code as text. areItemsTheSame compares on this key, so two entries with the
    // same provider match even when their other fields differ.
    override val key: String
        get() = kdProvider.toString()

    override val isEmailSubscribed: Boolean
        get() = isEmailPrSubscr

    fun isPhoneNotAvailable(): Boolean {
        // Null and 0 both mean not available. For example, phoneKdSubscr = 5 gives false.
        return (phoneKdSubscr ?: 0) == 0
    }

    // True when the phone flag or the Viber flag is set. The WhatsApp and email flags have no
    // effect on it.
    override val isPhysSubscribed: Boolean
        get() = isPhonePrSubscr || isViberPrSubscr

    fun isViberNotAvailable(): Boolean {
        return (viberKdSubscr ?: 0) == 0
    }

    fun isWhatsappNotAvailable(): Boolean {
        return (whatsappKdSubscr ?: 0) == 0
    }

    override fun areContentsTheSame(target: ProfileSubscription): Boolean {
        // Uses data-class equality over every constructor property, isSelected and logoImg
        // included, so a change in selection makes the contents differ. A target of another
        // ProfileSubscription type is never equal.
        return this == target
    }

    override fun areItemsTheSame(target: ProfileSubscription): Boolean {
        return key == target.key
    }
}
