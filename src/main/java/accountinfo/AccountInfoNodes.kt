/*
 * Titled list of UI nodes; a null node list becomes empty.
 */
package accountinfo

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class AccountInfoNodes(val title: String?, nodes: List<UiNode>?) {
    val uiNodes: List<UiNode> = nodes.orEmpty()
}
