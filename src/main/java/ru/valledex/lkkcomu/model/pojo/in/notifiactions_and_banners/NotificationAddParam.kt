/*
 * Holds a price id and a promo id as nullable strings; each stays null when its JSON key is
 * absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationAddParam : java.io.Serializable {

    @Expose
    @SerializedName("price_id")
    var priceId: String? = null

    @Expose
    @SerializedName("promo_id")
    var promoId: String? = null
}
