package app.core.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.R
import app.di.Logger
import app.format.DataType
import app.format.ValueFormat
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

object UiNodeFormatter{
	// Replaces "$<index>" placeholders in title and value with the formatted source elements
	fun formatTitleAndValue(
		context: Context,
		uiNodeNew: UiNodeMeta
	): Pair<String, String> {
		var title = uiNodeNew.title
		var value = uiNodeNew.value
		// A source with no matching placeholder is still formatted and then ignored.
		uiNodeNew.srcList.forEachIndexed { i, element ->
			val finalString = when (element.uiSrcType) {
				DataType.STRING, DataType.UNDEFINED -> element.value
				DataType.DATETIME -> formatDateValue(context, element.uiSrcFormat, element.value)
				DataType.NUMERIC -> {
					// Colors are passed as their integer values in decimal string form.
					val colorRed = ContextCompat.getColor(context, R.color.red).toString()
					val colorBlack = ContextCompat.getColor(context, R.color.black).toString()
					ColoredNumberFormatter.formatNumber(
						srcFormat = element.uiSrcFormat,
						value = element.value,
						precision = element.precision,
						hexColorRed = colorRed,
						hexColorGreen = colorBlack
					)
				}
			}
			// Placeholders are replaced in index order, so "$1" also matches the start of "$10"
			// and "$11"; lists over ten entries clash.
			val placeholder = "$$i"
			if (title.contains(placeholder)) {
				title = title.replace(placeholder, finalString)
			}
			if (value.contains(placeholder)) {
				value = value.replace(placeholder, finalString)
			}
		}
		return Pair(title, value)
	}

	fun formatDateValue(context: Context, uiSrcFormat: ValueFormat, value: String): String {
		return when (uiSrcFormat) {
			ValueFormat.NUMERIC_DATE_FORMAT -> {
				FormatUtils.formatDotDateAny(value)
			}
			ValueFormat.MONTH_DATE_FORMAT -> {
				FormatUtils.formatMonthYearLocalized(value, context)
			}
			else -> {
				// An unsupported format is logged and becomes an empty string in the output.
				Logger.error("Wrong format for datetime type")
				""
			}
		}
	}
}
