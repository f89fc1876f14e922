/*
 * Maps two boolean JSON flags for Apple Pay and Google Pay; each stays false when its key is
 * absent, and only the getters expose them.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentParams {

    @SerializedName("MES_APPLE_PAY_DOPUSLUGI")
    @Expose
    private var applePayAvailable: Boolean = false
    @SerializedName("MES_GOOGLE_PAY_DOPUSLUGI")
    @Expose
    private var googlePayAvailable: Boolean = false

    fun getApplePayAvailable() = applePayAvailable

    fun getGooglePayAvailable() = googlePayAvailable

}
