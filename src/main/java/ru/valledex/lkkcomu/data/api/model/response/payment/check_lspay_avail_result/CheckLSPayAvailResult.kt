/*
 * Result model without name annotations, so its property names must equal the incoming keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.check_lspay_avail_result

data class CheckLSPayAvailResult(
    val kd_result: Int,
    val nm_result: String,
    val prpayepd: Boolean
)
