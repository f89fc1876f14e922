/*
 * Holds one subscription entry that Gson reads from JSON keys such as id_service and
 * email_pr_subscr. It also has two screen-only fields, isSelected and logoImg, which Gson skips
 * because they are marked transient. Through ProfileSubscription it exposes the service id as a
 * string key and the two subscribe flags, which the ProfileSubscriptionFilter predicates read.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProfileSubscribeMoe(

    @Expose
    @SerializedName("id_service")
    var idService: Int = 0,

    @Expose
    @SerializedName("kd_provider")
    var kdProvider: Int = 0,

    @Expose
    @SerializedName("nn_ls")
    var nnLs: String? = null,

    @Expose
    @SerializedName("email_kd_subscr")
    var emailKdSubscr: Int = 0,

    @Expose
    @SerializedName("phys_kd_subscr")
    var physKdSubscr: Int = 0,

    @Expose
    @SerializedName("email_pr_subscr")
    var isEmailPrSubscr: Boolean = false,

    @Expose
    @SerializedName("phys_pr_subscr")
    var isPhysPrSubscr: Boolean = false,

    @Expose
    @SerializedName("nm_address")
    var nmAddress: String? = null,

    @Expose
    @SerializedName("nm_email")
    var nmEmail: String? = null,

    @Transient
    var isSelected: Boolean = false,
    @Transient
    var logoImg: Any = 0

) : ProfileSubscription {

    override val key: String
        get() = idService.toString()

    override val isEmailSubscribed: Boolean
        get() = isEmailPrSubscr

    override val isPhysSubscribed: Boolean
        get() = isPhysPrSubscr

    /**
     * Identity rests on idService alone, so idService 7 gives key "7" whatever nnLs or kdProvider
     * hold.
     */
    override fun areItemsTheSame(target: ProfileSubscription): Boolean = key == target.key

    /**
     * Data class equality compares every constructor property, including isSelected and logoImg,
     * and is false for other ProfileSubscription types.
     */
    override fun areContentsTheSame(target: ProfileSubscription): Boolean = this == target

}
