/*
 * getValueString removes all whitespace and then takes the first run of digits with an optional
 * fraction. value turns a comma in that string into a point and parses it. The init block does
 * nothing but set the keyboard type, and only when the layout gave none.
 */
package ru.valledex.lkkcomu.utils

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input for a money amount. The text may hold a formatted sum such as "1 000,50 руб."; the
 * value readers skip grouping spaces and the currency and take the number alone.
 */
class MoneyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        // A decimal keyboard unless the layout asks for another input type.
        if (attrs?.getAttributeValue(ANDROID_NAMESPACE, "inputType") == null) {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }

    /**
     * The amount as typed, without spaces and currency: "1 000,50 руб." gives "1000,50". The
     * decimal separator is kept as entered, comma or point. Empty when the text has no digits.
     */
    fun getValueString(): String {
        val compact = text?.toString().orEmpty().filterNot { it.isWhitespace() }
        // Only the first match is taken. Once spaces are removed, "1 000,50" becomes "1000,50",
        // and "12-34" gives "12". A separator with no digit after it, as in "12.", also gives
        // "12".
        return AMOUNT.find(compact)?.value.orEmpty()
    }

    /**
     * The amount as a number, with a comma read as the decimal point; null when the field is
     * empty or holds no number.
     */
    val value: Double?
        get() = getValueString().replace(',', '.').toDoubleOrNull()

    companion object {
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"

        /**
         * Digits with an optional fractional part after a comma or a point.
         */
        private val AMOUNT = Regex("\\d+([.,]\\d+)?")
    }
}
