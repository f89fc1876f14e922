/*
 * Supplies user-facing text for verification: countdown labels, invalid-code messages and a hint.
 */
package app.verification

interface VerificationResources {
    fun formatVerificationTimeSpend(time: Long): String
    fun getInvalidCodeMessage(codeLength: Int): String
    fun getVerificationHint(): String
}
