/*
 * ApiException that also carries an AccountNumberError type beside the code and text, so callers
 * can branch on it.
 */
package ru.valledex.lkkcomu.domain.interactor.account.addition.exceptions

import app.account.validation.AccountNumberError
import ru.valledex.lkkcomu.domain.exceptions.ApiException

class AccountAdditionalException(
    val errorType: AccountNumberError,
    errorCode: String?,
    errorText: String?
) : ApiException(errorCode, errorText)
