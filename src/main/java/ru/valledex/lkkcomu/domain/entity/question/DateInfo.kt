/*
 * A date range from dateFrom to dateTill, tagged with its Period.
 */
package ru.valledex.lkkcomu.domain.entity.question

import java.util.Date

data class DateInfo(
  val dateFrom: Date,
  val dateTill: Date,
  val period: Period
)
