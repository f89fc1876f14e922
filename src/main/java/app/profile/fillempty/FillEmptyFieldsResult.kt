/*
 * Carries the result message from filling empty fields; it may be empty.
 */
package app.profile.fillempty

data class FillEmptyFieldsResult(
    val resultMessage: String
)
