/*
 * This singleton state means no confirmation popup is shown.
 */
package profile.contacts.dialog

object HiddenPopup : ConfirmationPopupState()
