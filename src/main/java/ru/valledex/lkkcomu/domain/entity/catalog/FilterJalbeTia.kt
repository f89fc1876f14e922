/*
 * Mutable filter with an optional account number and provider and a required start and end Date.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import java.util.Date

class FilterJalbeTia(
        @JvmField var accountNumber: String?,
        @JvmField var provider: Long?,
        @JvmField var startTime: Date,
        @JvmField var endTime: Date
)
