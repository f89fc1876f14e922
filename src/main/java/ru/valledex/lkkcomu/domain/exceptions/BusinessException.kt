/*
 * ApiException that passes its code through toString, so a null code reaches the base as the text
 * null.
 */
package ru.valledex.lkkcomu.domain.exceptions

class BusinessException(
    override val errorCode: String?,
    override val message: String?
) : ApiException(errorCode.toString(), message)
