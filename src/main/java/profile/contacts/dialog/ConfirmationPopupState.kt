/*
 * This is a sealed set of confirmation popup states, so when expressions over it can be
 * exhaustive.
 */
package profile.contacts.dialog

sealed class ConfirmationPopupState
