/*
 * Wraps a DatePickerDialog in a DialogFragment. Callers set the range, preset value and listener
 * on the instance before showing it; all three live in plain fields, which is why onCreate closes
 * a copy the system restores. The date moves through calendar: setValue writes it, onCreateDialog
 * reads it for the starting day, and a pick writes it again before it is formatted.
 */
package app.ui.screens.registration

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import app.di.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Date picker for form fields. The range is given in whole years before today; the picked date is
 * handed over as dd.MM.yyyy.
 */
class FormDatePickerDialog : DialogFragment() {

    private val calendar = Calendar.getInstance()
    private var maxYears = 0
    private var minYears = 0
    private var onDateSet: ((DatePicker, String) -> Unit)? = null

    /**
     * The earliest date is maxYears before today and the latest minYears before today; 0 for both
     * leaves the picker unlimited.
     */
    fun setRange(maxYears: Int, minYears: Int) {
        this.maxYears = maxYears
        this.minYears = minYears
    }

    /**
     * An unparsable value is logged and the picker keeps today's date.
     */
    fun setValue(value: String) {
        try {
            format().parse(value)?.let { calendar.time = it }
        } catch (e: ParseException) {
            Logger.error(e)
        }
    }

    fun setOnDateSet(listener: (DatePicker, String) -> Unit) {
        onDateSet = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system: the caller's listener, range and preset date are gone, so a pick
        // would be dropped; the picker is closed and the user opens it again from the field.
        if (savedInstanceState != null && onDateSet == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DatePickerDialog(
            requireContext(),
            { view, year, month, day ->
                calendar.set(year, month, day)
                // Only year, month and day change, so the picked date keeps the calendar's time of
                // day.
                onDateSet?.invoke(view, format().format(calendar.time))
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Example: setRange(100, 18) sets minDate 100 years and maxDate 18 years before the moment
        // the dialog is built.
        if (maxYears != 0 || minYears != 0) {
            dialog.datePicker.minDate = yearsAgo(maxYears)
            dialog.datePicker.maxDate = yearsAgo(minYears)
        }
        return dialog
    }

    /**
     * Counted from the current moment, time of day included, not from midnight.
     */
    private fun yearsAgo(years: Int): Long =
        Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.timeInMillis

    /**
     * A fresh formatter on each call means no SimpleDateFormat instance, which is not thread-safe,
     * is ever shared; Locale.US keeps the digits Latin.
     */
    private fun format() = SimpleDateFormat(DATE_FORMAT, Locale.US)

    companion object {
        private const val DATE_FORMAT = "dd.MM.yyyy"
    }
}
