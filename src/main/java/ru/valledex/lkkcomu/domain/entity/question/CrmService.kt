/*
 * A CRM service entry whose string form is only its title.
 */
package ru.valledex.lkkcomu.domain.entity.question

data class CrmService(
  val uuid: String,
  val title: String,
  val crmServiceId: Int
) {

  override fun toString(): String = title

}
