/*
 * Whether email and phone are confirmed, and whether confirming each is offered.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class ProfileConfirmation(
    val isEmailConfirmed: Boolean,
    val isPhoneConfirmed: Boolean,
    val isEmailConfirmationAvailable: Boolean,
    val isPhoneConfirmationAvailable: Boolean
)
