/*
 * Groups the old, new and confirming password; each is nullable and defaults to an empty string.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

data class PasswordChange(
    val oldPassword: String? = "",
    val newPassword: String? = "",
    val confirmPassword: String? = ""
)
