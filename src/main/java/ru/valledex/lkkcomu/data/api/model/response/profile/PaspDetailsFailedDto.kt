/*
 * Groups kd_result, nm_info and a nested ChkInfoDto from a profile response.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

data class PaspDetailsFailedDto(
    val kd_result: Int,
    val nm_info: String,
    val chk_info: ChkInfoDto
)
