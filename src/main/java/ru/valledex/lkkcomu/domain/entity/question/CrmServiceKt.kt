/*
 * Maps a CrmServiceResponse to domain types: either one CrmService built from its uuid, title and
 * id, or a CrmCategory built from its category fields plus a given service list.
 */
@file:JvmName("CrmServiceKt")

package ru.valledex.lkkcomu.domain.entity.question

import ru.valledex.lkkcomu.data.api.model.response.question.CrmServiceResponse

fun CrmServiceResponse.toCrmCatalog(services: List<CrmService>): CrmCategory {
  return CrmCategory(
      category, categoryTitle, services
  )
}

fun CrmServiceResponse.toCrmService(): CrmService {
  return CrmService(uuid, title, crmServiceId)
}
