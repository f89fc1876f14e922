/*
 * Copies the group code and then the group name into a PaidServiceGroup by position.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceGroupResponse
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup

fun PaidServiceGroupResponse.toPaidServiceGroup() = PaidServiceGroup(
    kdPaidServiceGroup, nmPaidServiceGroup
)
