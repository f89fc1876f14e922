/*
 * Accepts text that contains a match of the pattern anywhere; null fails.
 */
package app.validation.rule

import app.validation.ValidationRule

class RegexRule(private val regex: String) : ValidationRule<CharSequence?> {

    override fun matches(value: CharSequence?): Boolean {
        // The pattern is compiled again on every call, and a single-digit pattern accepts "ab1".
        return value?.let { Regex(regex).containsMatchIn(value) } ?: false
    }
}
