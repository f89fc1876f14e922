/*
 * Prefixes a non-empty account number with a label; null or empty gives "".
 */
package app.core.util

fun formatAccountNumber(accountNumber: String?): String =
    if (accountNumber.isNullOrEmpty()) "" else "ЛС № $accountNumber"
