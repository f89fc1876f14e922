/*
 * A document type with a name, a required flag and mutable error text.
 */
package ru.valledex.lkkcomu.domain.entity.question

data class Document(
  val type: Long,
  val name: String = "",
  val prRequired: Boolean = false,
  var error: String = ""
)
