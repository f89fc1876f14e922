@file:JvmName("ChkInfoDtoKt")

package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.domain.entity.profile.ChkInfo

/**
 * Named arguments keep each flag on its own field even though the order differs from the
 * constructor.
 */
fun ChkInfoDto.toChkInfo(): ChkInfo = ChkInfo(
    pr_nm_last = this.pr_nm_last,
    pr_nm_middle = this.pr_nm_middle,
    pr_birthday = this.pr_birthday,
    pr_nm_email = this.pr_nm_email,
    pr_nm_first = this.pr_nm_first
)
