/*
 * Required title and a list of UI node groups, kept as given.
 */
package accountinfo

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class MesPrivilegesInfo(val title: String, items: List<List<UiNode>>) {
    val nodeGroups: List<List<UiNode>> = items
}
