package app.core.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Checks just source[start], so a pasted string passes or fails on its first character alone.
 */
object PhoneInputFilter : InputFilter {
	override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
			source ?: return null
			// Only digits are allowed, plus a leading "+" at the very beginning of the field
			return if (start < end
				&& !source[start].isDigit()
				&& !("+".contains(source[start]) && dstart == 0)
			) "" else null
		}
}
