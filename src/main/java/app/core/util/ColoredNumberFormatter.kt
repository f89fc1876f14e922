/*
 * Builds HTML font-tagged text whose color depends on a ValueFormat mode and on the sign of the
 * number. formatNumber parses the input string, formats it through FormatUtils, trims the fraction
 * with limitDecimals and then picks a red or green wrap helper. formatSignedValue colors a Float
 * by sign with the positive and negative colors and does not trim. Every wrap helper puts a space
 * after the text and before the closing tag.
 */
package app.core.util

import app.core.ui.logError
import app.di.Logger
import app.format.ValueFormat
import app.core.util.FormatUtils.formatAbsAmount
import app.core.util.FormatUtils.formatAmount
import app.core.util.FormatUtils.formatAmountDecimals

object ColoredNumberFormatter {

    fun wrapGreen(hexColorGreen: String, text: String): String =
        "<font color='$hexColorGreen'>$text </font>"

    fun wrapRed(hexColorRed: String, text: String): String =
        "<font color='$hexColorRed'>$text </font>"

    fun wrapNegative(hexColorNegative: String, text: String): String =
        "<font color='$hexColorNegative'>$text </font>"

    fun wrapPositive(hexColorPositive: String, text: String): String =
        "<font color='$hexColorPositive'>$text </font>"


    fun formatNumber(
        srcFormat: ValueFormat,
        value: String,
        precision: Int,
        hexColorRed: String,
        hexColorGreen: String
    ): String {
        // Input that does not parse as a float, such as "abc", logs a NumberFormatException and
        // yields an empty string instead of throwing.
        val v = value.toFloatOrNull() ?: run {
            logError(NumberFormatException())
            return ""
        }
        // Zero counts as positive, so under NEG_RED_POS_GREEN a value of 0 is wrapped green.
        val positive = v >= 0f
        return when (srcFormat) {
            ValueFormat.ABS_RED ->
                wrapRed(hexColorRed, limitDecimals(formatAbsAmount(v), precision))
            ValueFormat.ABS_GREEN ->
                wrapGreen(hexColorGreen, limitDecimals(formatAbsAmount(v), precision))
            ValueFormat.NEG_RED_POS_GREEN -> {
                val s = limitDecimals(formatAbsAmount(v), precision)
                if (positive) wrapGreen(hexColorGreen, s) else wrapRed(hexColorRed, s)
            }
            ValueFormat.NEG_GREEN_POS_RED -> {
                val s = limitDecimals(formatAbsAmount(v), precision)
                if (positive) wrapRed(hexColorRed, s) else wrapGreen(hexColorGreen, s)
            }

            // Uses v > 0 rather than positive, so 0 goes to the green branch here, while
            // NEG_GREEN_POS_RED paints 0 red.
            ValueFormat.NEG_GREEN_POS_RED_WOZERO -> {
                val s = limitDecimals(formatAbsAmount(v), precision)
                if (v > 0)  wrapRed(hexColorRed, s) else wrapGreen(hexColorGreen, s)
            }

            ValueFormat.NEG_RED_POS_GREEN_WOABS -> {
                // The only colored mode that formats with formatAmount instead of formatAbsAmount.
                val s = limitDecimals(formatAmount(v), precision)
                if (positive) wrapGreen(hexColorGreen, s) else wrapRed(hexColorRed, s)
            }

            // These modes return formatAmountDecimals output with no color markup and no
            // limitDecimals pass.
            ValueFormat.UNDEFINED, ValueFormat.DEFAULT ->
                formatAmountDecimals(v, precision)

            else -> {Logger.warning("Wrong numeric format");""}
        }
    }

    fun formatSignedValue(
        value: Float,
        hexColorPositive: String,
        hexColorNegative: String
    ): String {
        val s = formatAmount(value)
        return if (value >= 0f)
            wrapPositive(hexColorPositive, s)
        else
            wrapNegative(hexColorNegative, s)
    }

    /**
     * Splits on a comma decimal separator and truncates the fraction without rounding: "12,3456"
     * with 2 gives "12,34", with 0 or a negative limit gives "12", and a string with no comma
     * comes back unchanged. Any text after a second comma is dropped.
     */
    fun limitDecimals(value: String, maxDecimalPlaces: Int): String {
        val parts = value.split(",")
        val whole = parts.first()
        val fraction = parts.getOrNull(1)
        val fractionPart = if (fraction != null) {
            val limit = if (maxDecimalPlaces > fraction.length) fraction.length else maxDecimalPlaces
            if (limit > 0) "," + fraction.substring(0, limit) else ""
        } else ""
        return whole + fractionPart
    }
}
