/*
 * Date picker dialog fragment that keeps its date in one Calendar, which starts at the current
 * moment. Callers set the date, the bounds and the listener before showing it. onCreateDialog then
 * opens the platform dialog at the calendar's day and applies whichever bounds are set. The same
 * calendar feeds the getters that return the date as millis, as a display string and as a query
 * string.
 */
package app.charges.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.core.ui.DateExtensionsKt;
import app.di.Logger;

/**
 * Holds the picked date between showings; a bound of 0 means no limit.
 */
public class DatePickerFragment extends DialogFragment {

    /**
     * getCalendar returns this instance live, so changing it there moves the day the next dialog
     * opens at.
     */
    private final Calendar calendar = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private long minDate;
    private long maxDate;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar.MONTH and the dialog's month are both zero-based, so the value passes straight
        // through. If no listener was set, confirming the dialog calls nothing back.
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate != 0) dialog.getDatePicker().setMinDate(minDate);
        if (maxDate != 0) dialog.getDatePicker().setMaxDate(maxDate);
        return dialog;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public DatePickerDialog.OnDateSetListener getDateSetListener() {
        return dateSetListener;
    }

    public void setDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    public long getMinDate() {
        return minDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setCustomMinDate(long minDate) {
        setMinDate(minDate);
    }

    public void setCustomMaxDate(long maxDate) {
        setMaxDate(maxDate);
    }

    public long getCurrentTimeMillis() {
        return calendar.getTimeInMillis();
    }

    public String getDisplayDate() {
        return DateExtensionsKt.formatRu(calendar.getTime());
    }

    public String getDateForQuery() {
        return DateExtensionsKt.formatIso(calendar.getTime());
    }

    public void setDateForQuery(String isoDate) {
        setIsoDate(isoDate);
    }

    /** An unparsable date is logged and leaves the calendar unchanged. */
    public void setIsoDate(String isoDate) {
        try {
            // Locale.US keeps parsing independent of the device locale. The parse is lenient by
            // default, so an out-of-range day rolls into the next month instead of failing. Only
            // ParseException is caught, and the time becomes the start of the parsed day.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(isoDate));
        } catch (ParseException e) {
            Logger.error(e);
        }
    }
}
