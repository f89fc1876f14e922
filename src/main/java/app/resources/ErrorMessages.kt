/*
 * Exposes five message strings for the same error kinds that ErrorLabels covers.
 */
package app.resources

interface ErrorMessages {
    val requiredMessage: String
    val invalidMessage: String
    val emptyMessage: String
    val tooLongMessage: String
    val unknownMessage: String
}
