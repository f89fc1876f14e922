/*
 * Wraps either an account or a contract as one list entry, so a mixed list can hold both.
 */
package app.accounts.list

import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

sealed class AccountListItem {

    class AccountItem(val account: Account) : AccountListItem()

    class ContractItem(val contract: Contract) : AccountListItem()

    /**
     * The when covers both subclasses, so each entry yields its service id as text whatever its
     * kind.
     */
    fun getServiceId(): String {
        return when (this) {
            is AccountItem -> account.idService.toString()
            is ContractItem -> contract.idService.toString()
        }
    }
}
