/*
 * ApiException that requires non-null code and text, both handed to the base.
 */
package ru.valledex.lkkcomu.domain.exceptions

class PromocodeAcceptedBusinessException(
    errorCode: String,
    errorText: String,
) : ApiException(errorCode, errorText)
