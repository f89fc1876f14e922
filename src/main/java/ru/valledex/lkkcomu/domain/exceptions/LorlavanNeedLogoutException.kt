/*
 * Module-internal ApiException that forwards its code and text to the base.
 */
package ru.valledex.lkkcomu.domain.exceptions

internal class LorlavanNeedLogoutException(
    errorCode: String?,
    errorText: String?
) : ApiException(errorCode, errorText)
