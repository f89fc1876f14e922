/*
 * Exposes five label strings, one for each validation error kind.
 */
package app.resources

interface ErrorLabels {
    val requiredLabel: String
    val invalidLabel: String
    val emptyLabel: String
    val unknownLabel: String
    val tooLongLabel: String
}
