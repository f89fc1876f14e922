/*
 * Input filter that decides from the first kept character whether to accept (null) or reject ("")
 * the typed text. Into an empty field digits are dropped first, so "a" is rejected and "5" is
 * accepted. Into a non-empty field, "7" is accepted and "x" is rejected.
 */
package app.core.util

import android.text.InputFilter
import android.text.Spanned
import android.util.Log

object NoDigitsInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ):CharSequence?{
        if (source == null)
            return null
        Log.i("sour","sour $source")
        Log.i("sour","dest $dest")

        val builder = StringBuilder()
        for (i in source.indices) {
            val c: Char = source[i]
            var isAllowed = true
            // Digits are left out only when the field is empty. Otherwise every character is kept.
            if (if (dest == null || dest.isEmpty()) c.isDigit() else false) {
                isAllowed = false
            }
            if (isAllowed) {
                builder.append(c)
            }
        }
        return if (builder.length > 0) {
            if (!builder[0].isDigit()) {
                ""
            }else{
                null
            }
        }
        else{
            // Reached for an empty insertion, such as a deletion, or for all digits typed into an
            // empty field. It rejects when the field starts with a non-digit and accepts
            // otherwise.
            dest?.let {
                if (dest.isNotEmpty() && !dest[0].isDigit()) ""
                else null
            } ?: null
        }
    }
}
