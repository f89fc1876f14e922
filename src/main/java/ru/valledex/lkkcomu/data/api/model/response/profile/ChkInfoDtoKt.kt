/*
 * Maps ChkInfoDto to the domain ChkInfo, copying each of the five flags through named arguments.
 */
@file:JvmName("ChkInfoDtoKt")

package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.domain.entity.profile.ChkInfo

fun ChkInfoDto.toChkInfo(): ChkInfo = ChkInfo(
    prNmLast = this.pr_nm_last,
    prNmMiddle = this.pr_nm_middle,
    prBirthday = this.pr_birthday,
    prNmEmail = this.pr_nm_email,
    prNmFirst = this.pr_nm_first
)
