/*
 * Bundles a Tko account's data: the base icon and number, account nodes and a group of Tko
 * contracts.
 */
package accountinfo

import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo

class TkoAccountInfo(
    accountIcon: Any,
    formattedAccountNumber: String,
    accountInfo: AccountInfoNodes,
    contractsInfo: ContractsGroup<TkoContractsInfo>
) : BaseAccountInfo(accountIcon, formattedAccountNumber) {
    val accountUiNodes: AccountInfoNodes = accountInfo
    val contractsInfoNodes: ContractsGroup<TkoContractsInfo> = contractsInfo
}
