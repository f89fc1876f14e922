/*
 * Builds a BaseAccountInfo for an Account, taking its icon from AccountInfoRepo and its displayed
 * number from AccountFormatter.
 */
package accountinfo

import app.validation.AccountFormatter
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class AccountInfoFactory(
    private val accountFormatter: AccountFormatter,
    private val accountInfoRepo: AccountInfoRepo
) {
    fun createAccountInfo(account: Account): BaseAccountInfo =
        BaseAccountInfo(accountInfoRepo.getAccountIcon(account), accountFormatter.formatAccount(account))
}
