/*
 * Bundles a result code and message with a service's documents and attribute fields.
 */
package ru.valledex.lkkcomu.domain.entity.question

class CrmServiceAttributes(
  val kdResult: Int,
  val nmResult: String,
  val idCrmProvider: Long?,
  val idCrmService: String?,
  val documents: List<Document>,
  val fields: List<Attribute>
)
