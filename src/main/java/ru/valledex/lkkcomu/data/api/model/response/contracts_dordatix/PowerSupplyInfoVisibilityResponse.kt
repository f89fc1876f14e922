/*
 * Holds two Boolean flags mapped from the pr_power_supply and pr_power_supply_temp_ls keys;
 * neither flag is nullable.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import com.google.gson.annotations.SerializedName

data class PowerSupplyInfoVisibilityResponse(
    @SerializedName("pr_power_supply")
    val prPowerSupply: Boolean,
    @SerializedName("pr_power_supply_temp_ls")
    val prPowerSupplyTempLs: Boolean,
)
