/*
 * Bundles an account's meter type, region and department ids.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class LsPaidParams(
        @JvmField val idMeterType: Long,
        @JvmField val kdRegion: Long,
        @JvmField val idDepartment: Long
)
