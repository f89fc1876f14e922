/*
 * This is the phone confirmation popup state carrying the wasSent flag; equality compares that
 * flag.
 */
package profile.contacts.dialog

data class PhoneConfirmationPopup(val wasSent: Boolean) : ConfirmationPopupState()
