package app.core.util

import android.text.InputFilter
import android.text.Spanned

object EmailInputFilter : InputFilter {
    override fun filter(
        sequence: CharSequence?,
        start: Int,
        end: Int,
        spanned: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Null input is accepted unchanged. Only the first inserted character is checked, so a
        // paste is judged by its first character.
        sequence ?: return null
        // The last argument is the index, which is set to start below.
        val inputArgs = InputFilterArgs(sequence, start, end, spanned, dstart, dend, 0)
        return when {
            // An empty insertion is a deletion and is always accepted.
            start < end -> {
                val indexSign = spanned.toString().indexOf('@') //индекс символа @
                inputArgs.index = start
                when {
                    // Letters and digits are accepted anywhere.
                    Character.isLetterOrDigit(sequence[start]) -> null
                    (isLeadingDotOrAt(inputArgs) || isSeparatorAllowed(inputArgs) || (".".contains(
                        sequence[start]
                    ) && !isBeforeAt(
                        inputArgs
                    ) && isAdjacentMinus(inputArgs))) -> ""
                    (indexSign == -1) && spanned?.isNotEmpty() == true && "@".contains(sequence[start]) -> null
                    isBeforeAt(inputArgs) -> filterSymbol(inputArgs)//в локальной части разрешены только буквы, цифры и "._-!#$%&'*+-/=?^`{|}~"
                    // In the domain part, only '.', '_' and '-' get through besides letters and
                    // digits, and only into a non-empty field.
                    spanned?.isNotEmpty() == true && "._-".contains(sequence[start]) -> null
                    Character.isLetterOrDigit(sequence[start]) -> null
                    else -> ""
                }
            }
            else -> null
        }
    }

    /**
     * Запрещает в локальной части все символы, кроме букв, цифр и "._-!#$%&'*+-/=?^`{|}~"
     */
    fun filterSymbol(inputArgs: InputFilterArgs): String? {
        return if ((("._-!#$%&'*+-/=?^`{|}~".contains(inputArgs.source[inputArgs.index]) || Character.isLetterOrDigit(inputArgs.source[inputArgs.index])))) null else ""
    }

    /**
     * Фильтр для запрета ввода точки или @ в начале адреса
     */
    fun isLeadingDotOrAt(inputArgs: InputFilterArgs): Boolean {
        // Refuses '.' or '@' as the first character of the address.
        return ".@".contains(inputArgs.source[inputArgs.index]) && inputArgs.dstart == 0
    }

    /**
     * Фильтр для запрета точки и @ в некоторых местах
     */
    fun isSeparatorAllowed(inputArgs: InputFilterArgs): Boolean {
        if (inputArgs.dstart != 0 && isAfterAtOrDot(inputArgs) && ".@".contains(inputArgs.source[inputArgs.index])) return true//точка или @ сразу после @ или точки
        if (inputArgs.dstart != inputArgs.dest?.length && isAtOrDotAtCursor(inputArgs) && ".@".contains(inputArgs.source[inputArgs.index])) return true//точка или @ перед @ или точкой
        if (inputArgs.dstart != 0 && isAfterAtOrDot(inputArgs) && "-_.@".contains(inputArgs.source[inputArgs.index]) && !isBeforeAt(
                inputArgs
            )
        ) return true//спецсимвол после @ или точки в доменной части
        if ("-_.@".contains(inputArgs.source[inputArgs.index]) && inputArgs.dstart != inputArgs.dest?.length && isAtOrDotAtCursor(inputArgs) && !isBeforeAt(
                inputArgs
            )
        ) return true//спецсимвол перед @ или точкой в доменной части
        return false
    }

    /**
     * Есть ли дефис рядом с местом ввода
     */
    fun isAdjacentMinus(inputArgs: InputFilterArgs): Boolean {
        return when (inputArgs.dstart) {
            inputArgs.dest?.length -> inputArgs.dest!![inputArgs.dstart - 1] == '-'
            else -> inputArgs.dest?.get((inputArgs.dstart)) == '-' || inputArgs.dest?.get(((inputArgs.dstart) - 1)) == '-'
        }
    }

    /**
     * Если @ ещё нет или ввод происходит раньше @
     */
    fun isBeforeAt(inputArgs: InputFilterArgs): Boolean {
        val indexSign =
            inputArgs.dest.toString().indexOf('@')//индекс символа @
        // With no '@' yet, the whole address counts as the local part.
        return indexSign == -1 || inputArgs.dstart < indexSign
    }

    /**
     * Если ввод на это место сразу после точки или @
     */
    fun isAfterAtOrDot(inputArgs: InputFilterArgs): Boolean {
        // This reads the character before dstart, so callers check dstart != 0 first.
        return if (inputArgs.dest?.isNotEmpty() == true) {
            when (inputArgs.dest!![inputArgs.dstart - 1]) {
                '@', '.' -> true
                else -> false
            }
        } else false
    }

    /**
     * Если ввод произошел на точку или @
     */
    fun isAtOrDotAtCursor(inputArgs: InputFilterArgs): Boolean {
        return if (inputArgs.dest?.isNotEmpty() == true) {
            // This reads the character at dstart, so callers check that dstart is not at the end
            // first.
            when (inputArgs.dest!![inputArgs.dstart]) {
                '@', '.' -> true
                else -> false
            }
        } else false
    }

}
