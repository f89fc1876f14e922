/*
 * Holds a person's last, first and middle names, phone and email, all nullable.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class UserFIODetails(
    val nmLast: String?,
    val nmFirst: String?,
    val nmMiddle: String?,
    val nmPhone: String?,
    val nmEmail: String?
)
