/*
 * Office record with address, hours, phone, provider and location; distraction is mutable.
 */
package ru.valledex.lkkcomu.domain.entity.office

import ru.valledex.lkkcomu.domain.entity.common.Provider

class Office(
        val organization: String,
        var distraction: Double,
        val address: String,
        val timeOfWork: String,
        val phone: String,
        val provider: Provider,
        val location: Location
)
