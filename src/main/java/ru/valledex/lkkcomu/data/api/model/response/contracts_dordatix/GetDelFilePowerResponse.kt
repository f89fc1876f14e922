/*
 * Carries a numeric error code and its message text, both non-null.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

data class GetDelFilePowerResponse(
    val kd_error: Int,
    val nm_error: String
)
