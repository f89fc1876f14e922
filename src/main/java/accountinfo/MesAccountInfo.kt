/*
 * Bundles a Mes account's data: the base icon and number, tariff history with its optional
 * metadata, account, counter and tariff nodes, and optional privileges.
 */
package accountinfo

import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryItem
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

class MesAccountInfo(
    accountIcon: Any,
    formattedAccountNumber: String,
    history: List<MesTariffHistoryItem>,
    val tariffHistoryMetadata: UiMetaData?,
    insurerInfo: AccountInfoNodes,
    val counterUiNodes: CounterUiNodes,
    val counterComInfo: CounterComInfo,
    val mesPrivilegesInfo: MesPrivilegesInfo?,
    val mesTariffInfo: MesTariffInfo
) : BaseAccountInfo(accountIcon, formattedAccountNumber) {
    val mesTariffHistoryItems: List<MesTariffHistoryItem> = history
    /**
     * The constructor's insurerInfo is exposed under the name accountUiNodes.
     */
    val accountUiNodes: AccountInfoNodes = insurerInfo
}
