/*
 * normalize keeps the digits, and format chooses what to do by their count; formatPhone and
 * normalizePhone call format, and decimalPlacesOf calls decimalPlaces, so each pair behaves the
 * same. Nothing here checks that the result is a valid number.
 */
package app.core.ui

/**
 * Phone numbers in the form the server and Validation.phonePattern expect: digits only, with the
 * Russian country code 7 first, e.g. "+7 (999) 123-45-67" and "8 999 123 45 67" both give
 * "79991234567". Also reads the decimal-places part of a counter's capacity value.
 */
object PhoneFormatter {

    private const val COUNTRY_CODE = "7"
    private const val TRUNK_PREFIX = "8"
    private const val FULL_LENGTH = 11
    private const val LOCAL_LENGTH = 10

    /**
     * Removes every character that is not a digit, e.g. "123-456-789 01" gives "12345678901".
     */
    @JvmStatic
    fun normalize(value: String): String = value.filter { it.isDigit() }

    /**
     * Digits only, with an 11-digit number's leading 8 replaced by 7 and a 10-digit number given
     * the 7 prefix. Any other digit count is returned as digits only, unchanged.
     */
    @JvmStatic
    fun format(phone: String): String {
        val digits = normalize(phone)
        return when {
            // An 11-digit number already starting with 7 matches neither branch and is returned as
            // it is, and so is one starting with any other digit.
            digits.length == FULL_LENGTH && digits.startsWith(TRUNK_PREFIX) ->
                COUNTRY_CODE + digits.substring(1)
            // Any 10 digits get the prefix, whatever the first one is, e.g. "(999) 123-45-67"
            // gives "79991234567".
            digits.length == LOCAL_LENGTH -> COUNTRY_CODE + digits
            else -> digits
        }
    }

    /**
     * Same as [format]; a complete number comes out as 11 digits starting with 7.
     */
    @JvmStatic
    fun formatPhone(phone: String): String = format(phone)

    /**
     * Same as [format], for phone attribute values before they are stored.
     */
    @JvmStatic
    fun normalizePhone(phone: String): String = format(phone)

    /**
     * The digits after the decimal point of a capacity value, read as a number: 6.3f gives 3,
     * 5.0f gives 0. A value whose string form is not plain decimal (exponent form) gives 0.
     */
    @JvmStatic
    fun decimalPlaces(value: Float): Int =
        value.toString().substringAfter('.', "0").toIntOrNull() ?: 0

    /**
     * Leading zeros of the fraction are lost: 12.25f gives 25, and 1.05f gives 5.
     */
    @JvmStatic
    fun decimalPlacesOf(value: Float): Int = decimalPlaces(value)
}
