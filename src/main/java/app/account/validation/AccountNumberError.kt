/*
 * Enumerates three account-number error kinds: wrong, empty, or system.
 */
package app.account.validation

enum class AccountNumberError {
    ERROR_WRONG_ACCOUNT_NUMBER,
    ERROR_EMPTY_ACCOUNT_NUMBER,
    ERROR_SYSTEM;
}
