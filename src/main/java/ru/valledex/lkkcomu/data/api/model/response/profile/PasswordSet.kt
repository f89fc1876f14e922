/*
 * Pairs a password with its confirmation; both are nullable and default to an empty string.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

data class PasswordSet(
    val password: String? = "",
    val passwordConfirm: String? = ""
)
