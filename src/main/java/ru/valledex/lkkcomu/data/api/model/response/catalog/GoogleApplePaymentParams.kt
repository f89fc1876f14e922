/*
 * Holds the payment settings read from the "settings" key. @Expose matters only when Gson honours
 * that annotation.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GoogleApplePaymentParams {
    @SerializedName("settings")
    @Expose
    var params: PaymentParams? = null
        private set
}
