/*
 * Holds only the message text of a verification send result.
 */
package app.verification

data class VerificationSendResult(val message: String)
