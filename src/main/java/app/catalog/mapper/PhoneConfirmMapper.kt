/*
 * Maps the phone-confirmation response to its domain flag, treating a missing value as false.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.auth.NeedPhoneConfirmResponse
import ru.valledex.lkkcomu.domain.entity.NeedPhoneConfirm

internal fun NeedPhoneConfirmResponse.toNeedPhoneConfirm(): NeedPhoneConfirm = NeedPhoneConfirm(prNeedPhoneConfirm ?: false)
