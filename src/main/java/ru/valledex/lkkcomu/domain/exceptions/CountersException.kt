/*
 * Data-class ApiException whose equality and hashing compare error code and text.
 */
package ru.valledex.lkkcomu.domain.exceptions

data class CountersException(
    override val errorCode: String?,
    override val errorText: String?
) : ApiException(errorCode, errorText)
