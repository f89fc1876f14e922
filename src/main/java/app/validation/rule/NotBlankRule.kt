package app.validation.rule

import app.validation.ValidationRule

class NotBlankRule : ValidationRule<CharSequence?> {
    override fun matches(value: CharSequence?): Boolean {
        // Null, empty and whitespace-only text all fail.
        return !value.isNullOrBlank()
    }
}
