/*
 * Pairs a result code with its message text.
 */
package ru.valledex.lkkcomu.domain.entity.question

data class RegEmailService(
  val kdResult: Int,
  val nmResult: String
)
