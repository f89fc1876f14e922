/*
 * This holds the single SNILS error, which validateSnils posts when a non-empty value's length
 * isn't 11.
 */
package profile.passport.error

enum class SnilsError {
    SNILS_LENGTH_ERROR
}
