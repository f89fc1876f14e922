/*
 * Lets an implementer be told through a single callback that the accounts have been updated.
 */
package app.accounts.overview

interface AccountsPageListener {
    fun onAccountsUpdated()
}
