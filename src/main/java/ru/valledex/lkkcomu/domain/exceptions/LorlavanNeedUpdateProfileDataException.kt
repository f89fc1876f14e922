/*
 * Codeless ApiException carrying the list of VlParam fields named for update.
 */
package ru.valledex.lkkcomu.domain.exceptions

import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam

class LorlavanNeedUpdateProfileDataException(val updateFields: List<VlParam>) : ApiException()
