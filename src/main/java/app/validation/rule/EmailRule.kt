/*
 * Accepts text with at least one character on each side of an @, so "a@b" passes while "@b" and
 * "a@" fail.
 */
package app.validation.rule

import app.validation.ValidationRule

class EmailRule : ValidationRule<CharSequence?> {

    companion object {}

    override fun matches(value: CharSequence?): Boolean {
        val email = value.toString()
        return Regex("^(.+)@(.+)$").containsMatchIn(email)
    }
}
