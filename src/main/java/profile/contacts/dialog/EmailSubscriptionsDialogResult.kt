/*
 * A parent fragment implements this callback to hear each time EmailSubscriptionsDialog is
 * dismissed.
 */
package profile.contacts.dialog

interface EmailSubscriptionsDialogResult {
    fun onSubscriptionsSaved()
}
