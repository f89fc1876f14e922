/*
 * Period choices with month counts, where CUSTOM carries -1 instead of a count.
 */
package ru.valledex.lkkcomu.domain.entity.question

enum class Period(val monthCount: Int) {

  THREE_MONTH(3),
  SIX_MONTH(6),
  ONE_YEAR(12),
  CUSTOM(-1);

}
