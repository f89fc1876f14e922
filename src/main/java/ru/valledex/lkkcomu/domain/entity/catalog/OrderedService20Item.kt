/*
 * Groups the data entries of one request under that request's date.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import java.util.Date

class OrderedService20Item(
    val dtRequest: Date,
    val vlData: List<VlData>,
)
