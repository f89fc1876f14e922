/*
 * Android input filter that keeps input only when its first character is a letter whose lowercase
 * form is in Validation.cyrillicAlphabet. Any other input is replaced by an empty string.
 */
package app.core.util

import android.text.InputFilter
import android.text.Spanned
import app.di.module.Validation

object LetterInputFilter : InputFilter {
	override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
		source ?: return null
		when{
			source.isNotEmpty() -> {
				val char = source[0]
				return if (!char.isLetter() || char.lowercaseChar() !in Validation.cyrillicAlphabet) "" else null
			}
			dest != null && dest.isNotEmpty() -> {
				val char = dest[0]
				return if (!char.isLetter() || char.lowercaseChar() !in Validation.cyrillicAlphabet) "" else null
			}
			else -> return null
		}
	}
}
