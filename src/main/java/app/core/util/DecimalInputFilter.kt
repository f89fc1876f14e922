package app.core.util

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalInputFilter(digitsBeforeZero: Int, private val digitsAfterZero: Int) : InputFilter {

    /**
     * Accepts an optional minus, up to digitsBeforeZero digits, then an optional comma with up to
     * digitsAfterZero digits.
     */
    private val pattern = Pattern.compile(
        "-?[0-9]{0," + digitsBeforeZero + "}+((\\,[0-9]{0," + digitsAfterZero + "})?)||(\\.)?"
    )

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Deletions are always accepted.
        if (source.isEmpty()) return null
        // The checked text is what the field would hold after the edit: the prefix, then the
        // inserted source, then the suffix.
        val here = dest.subSequence(0, dstart).toString()
        val newtext = dest.subSequence(dend, dest.length).toString()
        val input = here + source.toString() + newtext
        if (digitsAfterZero == 0) { //if we are not allow any number after comma.
            if (input.contains(",")) { //if user has pressed comma, we will not allow anything
                return ""
            }
        } else { //a comma typed at the start becomes "0,"
            if (source == "," && input.startsWith(",")) {
                return "0,"
            } else { //a digit typed after a leading zero gets a comma before it
                // Example: typing 5 after a lone "0" returns ",5", so the field reads "0,5".
                if (input.length == 2 && input.startsWith("0") && "0123456789".contains(input[1])) {
                    return "," + input[1]
                }
            }
        }

        if (pattern.matcher(input).matches()) {
            return null
        }
        return if (source.isEmpty()) dest.subSequence(dstart, dend) else ""
    }

    companion object
}
