/*
 * Holds the registration outcome: the registration type and the result text.
 */
package app.profile.fillempty

data class RegistrationResult(
        val regType: String,
        val nmResult: String
)
