package app.core.util

import android.text.InputFilter
import android.text.Spanned

/** Фильтр недопустимых символов в адресе электронной почты. */
object EmailSymbolFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        source ?: return null
        return when {
            // Only the first inserted character is checked. Every rule needs a non-empty field, so
            // the first character typed into an empty field is never refused.
            start < end -> {
                (when {
                    (dest?.isNotEmpty() == true && ".@".contains(source[start]) && dstart == 0)//запрет на ввод точки и @ вначале адреса электронной почты
                    -> ""
                    (dest?.isNotEmpty() == true && ".@".contains(source[start]) && (dest[dstart - 1] == '@' || dest[dstart - 1] == '.'))//запрет на ввод точки и @ после @ или точки
                    -> ""
                    (dest?.isNotEmpty() == true && "@".contains(source[start]) && dest.contains("@"))//запрет на ввод повторяющихся @
                    -> ""
                    (dest?.isNotEmpty() == true && ".@".contains(source[start]) && dstart != dest.length && (dest[dstart] == '@' || dest[dstart] == '.'))//запрет на ввод точки и @ перед @ или точкой
                    -> ""
                    else -> null
                })
            }
            else -> null
        }
    }
}
