/*
 * Declares two callbacks, dismiss and onCancel, neither with arguments or a result.
 */
package app.navigation

/**
 * Implemented by the main activity; screens call dismiss when they close after a change.
 */
interface PincodeCallback {
    fun dismiss()
    fun onCancel()
}
