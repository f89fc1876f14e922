/*
 * Carries passport data as non-null fields: a numeric result with its text, two Boolean flags, and
 * string fields for country, document and registration details.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

data class PassportDetails(
    val kd_result: Int,
    val nm_result: String,
    val pr_show: Boolean,
    val pr_minimize: Boolean,
    val kd_country: String,
    val nm_country: String,
    val nm_ser: String,
    val nm_number: String,
    val date_in: String,
    val nm_org_in: String,
    val nm_place_bird: String,
    val nm_code_org_in: String,
    val nm_addr_reg: String
)
