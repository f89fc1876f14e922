/*
 * Input filter for name fields that keeps each field to one alphabet. Returning null accepts the
 * typed text and returning "" rejects it. Only the first inserted character, source[start], is
 * checked, so a paste is judged by its first character alone. The whole current field text is used
 * as the context for the alphabet test.
 */
package app.core.util

import android.text.InputFilter
import android.text.Spanned
import app.di.module.Validation

object NameInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        source ?: return null
        //запрет на первый введенный спец символ, дальше спец символы разрешены
        if (start < end && (dstart == 0 || !". -".contains(source[start]))) {
            val content: String = dest?.toString() ?: ""
            //в пустое поле можно ввести любую букву
            if (content.isEmpty() && source[start].isLetter()) {
                return null
            }
            //если уже есть первый символ
            if (content.isNotEmpty()) {
                // A letter from the Latin list is accepted only when Validation.latinLetterPattern
                // finds a match in the current text. Cyrillic letters follow the same rule below
                // with the Cyrillic pattern.
                if (source[start].isLetter()
                    && LATIN_LETTERS.contains(source[start])
                    && Validation.latinLetterPattern
                        .containsMatchIn(content)
                ) {
                    return null
                }
                if (source[start].isLetter() &&
                    CYRILLIC_LETTERS.contains(source[start]) &&
                    Validation.cyrillicLetterPattern
                        .containsMatchIn(content)
                ) {
                    return null
                }
            }
            // Everything else is rejected here: digits, other symbols, letters from neither list,
            // and dot, space or hyphen typed at position 0.
            return ""
        }
        return null
    }

    private const val LATIN_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
    private const val CYRILLIC_LETTERS = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя"
}
