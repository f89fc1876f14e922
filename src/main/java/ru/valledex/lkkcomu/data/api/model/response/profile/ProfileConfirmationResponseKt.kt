@file:JvmName("ProfileConfirmationResponseKt")

package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation

/**
 * A null flag and false both map to false, so the entity cannot tell a missing flag from an
 * explicit false.
 */
fun ProfileConfirmationResponse.mapToEntity() = ProfileConfirmation(
    emailConfirmed = this.prEmailConfirmed == true,
    phoneConfirmed = this.prPhoneConfirmed == true,
    emailConfirmEnable = this.prEmailConfirmEnable == true,
    phoneConfirmEnable = this.prPhoneConfirmEnable == true,
)
