/*
 * Holds two strings, nm_country and kd_country, from a profile response.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

data class CountryData(
    val nm_country: String,
    val kd_country: String
)
