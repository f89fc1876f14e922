/*
 * Implements AccountFormatter by passing the account's number, or null when the account is null,
 * to formatAccountNumber.
 */
package app.di.module

import app.core.util.formatAccountNumber
import app.validation.AccountFormatter
import ru.valledex.lkkcomu.model.pojo.`in`.Account

internal class AccountNumberFormatter : AccountFormatter {
    override fun formatAccount(account: Account?): String = formatAccountNumber(account?.accountNumber)
}
