/*
 * Accepts a phone that passes Android's global phone number check, normalizes to at least 9
 * characters, and contains a match of the phone pattern anywhere in the original text.
 */
package app.validation.rule

import android.telephony.PhoneNumberUtils

import app.core.ui.PhoneFormatter
import app.di.module.Validation
import app.validation.ValidationRule

class PhoneRule : ValidationRule<CharSequence?> {

    companion object {}

    override fun matches(value: CharSequence?): Boolean {
        val source = value.toString()

        if (!PhoneNumberUtils.isGlobalPhoneNumber(source)) return false

        val number = PhoneFormatter.normalize(source)

        if (number.length < 9) return false

        return value?.let {
            // containsMatchIn finds a substring match, so the pattern must anchor itself if the
            // whole input has to match.
            Validation.phonePattern.containsMatchIn(value)
        } ?: false
    }
}
