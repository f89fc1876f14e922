/*
 * Bundles a Moe account's data: the base icon and number, account nodes with optional metadata,
 * and its contract group.
 */
package accountinfo

import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

class MoeAccountInfo(
    accountIcon: Any,
    formattedAccountNumber: String,
    accountInfo: AccountInfoNodes,
    val accountInfoMetadata: UiMetaData?,
    contractsInfo: ContractsGroup<MoeContractsInfo>
) : BaseAccountInfo(accountIcon, formattedAccountNumber) {
    /**
     * The constructor's accountInfo and contractsInfo are exposed as accountInfoNodes and
     * contractsInfoNodes.
     */
    val accountInfoNodes: AccountInfoNodes = accountInfo
    val contractsInfoNodes: ContractsGroup<MoeContractsInfo> = contractsInfo
}
