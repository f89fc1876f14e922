/*
 * Visibility flag, optional text and UI nodes; null nodes become empty.
 */
package accountinfo

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class CounterComInfo(val visible: Boolean, val text: String?, nodes: List<UiNode>?) {
    val uiNodes: List<UiNode> = nodes.orEmpty()
}
