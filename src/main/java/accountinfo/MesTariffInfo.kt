/*
 * Title, subtitle and two UI node lists, general and tariff; each null list becomes empty.
 */
package accountinfo

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class MesTariffInfo(val title: String?, val subtitle: String?, nodes: List<UiNode>?, tariffNodes: List<UiNode>?) {
    val uiNodes: List<UiNode> = nodes.orEmpty()
    val tariffUiNodes: List<UiNode> = tariffNodes.orEmpty()
}
