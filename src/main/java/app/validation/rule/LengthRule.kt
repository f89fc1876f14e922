/*
 * Accepts only text whose length equals the given value; null counts as length -1.
 */
package app.validation.rule

import app.validation.ValidationRule

class LengthRule(private val length: Int) : ValidationRule<CharSequence?> {

    override fun matches(value: CharSequence?): Boolean {
        return (value?.length ?: -1) == length
    }
}
