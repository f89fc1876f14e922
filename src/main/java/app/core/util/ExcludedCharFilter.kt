/*
 * Android input filter that rejects input whose first character, lowercased, is in
 * Validation.latinAlphabet. It returns null to keep the input unchanged.
 */
package app.core.util

import android.text.InputFilter
import android.text.Spanned
import app.di.module.Validation

object ExcludedCharFilter :
	InputFilter {
	override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
		source ?: return null
		when{
			source.isNotEmpty() -> {
				// Index 0 is read rather than start, so only the first character of a
				// multi-character insert is tested.
				val char = source[0]
				return if (char.lowercaseChar() in Validation.latinAlphabet) "" else null
			}
			dest != null && dest.isNotEmpty() -> {
				val char = dest[0]
				return if (char.lowercaseChar() in Validation.latinAlphabet) "" else null
			}
			else -> return null
		}
	}
}
