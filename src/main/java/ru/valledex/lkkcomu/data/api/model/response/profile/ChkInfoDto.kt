/*
 * Five boolean flags from a profile response, mapped field by field to ChkInfo.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

data class ChkInfoDto(
    val pr_nm_last: Boolean,
    val pr_nm_first: Boolean,
    val pr_nm_middle: Boolean,
    val pr_nm_email: Boolean,
    val pr_birthday: Boolean
)
