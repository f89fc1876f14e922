/*
 * Contact and address fields, each nullable, compared by value as a data class.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

data class PaidParams(
    val phone: String?,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val address: String?,
    val email: String?,
)
