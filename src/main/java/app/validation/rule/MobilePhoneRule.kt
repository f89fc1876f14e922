/*
 * Treats a phone as mobile when it is non-empty, uses only characters the pattern allows,
 * normalizes to at least 9 characters, and has a normalized form that starts with 7, 8 or 9.
 */
package app.validation.rule

import app.core.ui.PhoneFormatter
import app.di.module.Validation
import app.validation.ValidationRule

class MobilePhoneRule : ValidationRule<CharSequence?> {

    companion object {
        val mobilePrefixes = arrayOf('7', '8', '9')
    }

    override fun matches(value: CharSequence?): Boolean {
        val phone = value.toString()
        if (phone.isEmpty()) return false
        if (!Validation.phoneCharsPattern.matcher(phone).matches()) return false

        val number = PhoneFormatter.normalize(phone)
        // For example, a normalized "912345678" has 9 characters, so it passes this check.
        if (number.length < 9) return false

        val firstChar = number.first()
        // Only the first normalized character is compared with mobilePrefixes.
        return firstChar in mobilePrefixes
    }
}
