/*
 * Wraps a list of Links as one result object.
 */
package ru.valledex.lkkcomu.domain.entity.bankOfIdeas

data class SaveLsReportDetailsResult(
    @JvmField val links: List<Links>
)
