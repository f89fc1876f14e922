/*
 * Converts the confirmation response into the domain entity, reducing each nullable flag to a
 * plain Boolean.
 */
@file:JvmName("ProfileConfirmationResponseKt")

package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation

/**
 * Comparing with true turns both null and false into false, so an absent flag reads as unconfirmed
 * or unavailable.
 */
fun ProfileConfirmationResponse.mapToEntity() = ProfileConfirmation(
    isEmailConfirmed = this.prEmailConfirmed == true,
    isPhoneConfirmed = this.prPhoneConfirmed == true,
    isEmailConfirmationAvailable = this.prEmailConfirmEnable == true,
    isPhoneConfirmationAvailable = this.prPhoneConfirmEnable == true,
)
