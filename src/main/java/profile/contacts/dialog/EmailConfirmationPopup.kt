/*
 * This is the email confirmation popup state carrying the wasSent flag; equality compares that
 * flag.
 */
package profile.contacts.dialog

data class EmailConfirmationPopup(val wasSent: Boolean) : ConfirmationPopupState()
