/*
 * Maps PaspDetailsFailedDto to PaspDetailsFailed by position, so the argument order must match its
 * constructor, and converts chk_info through toChkInfo.
 */
@file:JvmName("PaspDetailsFailedDtoKt")

package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed

fun PaspDetailsFailedDto.toPaspDetailsFailed(): PaspDetailsFailed = PaspDetailsFailed(
    kd_result, nm_info, chk_info.toChkInfo()
)
