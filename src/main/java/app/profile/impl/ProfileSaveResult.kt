/*
 * Outcome of a profile save: whether the phone still needs confirming, and a message.
 */
package app.profile.impl

data class ProfileSaveResult(
    val isNeedToConfirmPhone: Boolean,
    val resultMessage: String
)
