/*
 * Supplies a title string and a subtitle string for registration.
 */
package app.profile.fillempty

interface RegistrationTexts {
    fun getTitle(): String
    fun getSubtitle(): String
}
