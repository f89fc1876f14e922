/*
 * Lets the user pick a start and an end date on one DatePicker and sends the range to the
 * CrmHistoryViewModel shared with the parent fragment. The Calendars startDate and endDate hold
 * the selection. selectStartDate and selectEndDate choose which one the picker edits, mark its
 * label, text and bar as active, and reset the picker's allowed range. The picker listener writes
 * into the edited Calendar and its text, and apply passes both dates to setCustomPeriod before
 * dismissing. bindViews must run before any view field is used.
 */
package app.dialogs

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.ColorIds
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.formatDotted
import app.question.history.CrmHistoryViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Calendar
import java.util.Date

class DateRangeDialog : ExpandedBottomSheetDialog() {

  lateinit var startDate: Calendar
  lateinit var endDate: Calendar

  override val layoutId = LayoutIds.dialogDateRange

  companion object {

    fun newInstance() = DateRangeDialog()

    fun onEndDateChanged(
      dateRangeDialog: DateRangeDialog, picker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int
    ) {
      // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
      dateRangeDialog.endDate.set(Calendar.YEAR, year)
      dateRangeDialog.endDate.set(Calendar.MONTH, monthOfYear)
      dateRangeDialog.endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
      dateRangeDialog.endDateText?.text = dateRangeDialog.endDate.time.formatDotted()
    }

    fun onStartDateChanged(
      dateRangeDialog: DateRangeDialog, view: DatePicker?,
      year: Int, monthOfYear: Int, dayOfMonth: Int
    ) {

      dateRangeDialog.startDate.set(Calendar.YEAR, year)
      dateRangeDialog.startDate.set(Calendar.MONTH, monthOfYear)
      dateRangeDialog.startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
      dateRangeDialog.startDateText?.text = dateRangeDialog.startDate.time.formatDotted()
    }

    fun onResetClick(dateRangeDialog: DateRangeDialog, view: View) {
      dateRangeDialog.selectStartDate()
    }

    fun onTodayClick(dateRangeDialog: DateRangeDialog, view: View) {
      dateRangeDialog.selectEndDate()
    }

    /**
     * Apply sends whatever the two Calendars hold, including the six-month default if the user
     * changed nothing.
     */
    fun onApplyClick(dateRangeDialog: DateRangeDialog, view: View) {
      with(dateRangeDialog) {
        viewModel.setCustomPeriod(startDate.time, endDate.time)
        dismiss()
      }
    }
  }

  val viewModel by sharedViewModel<CrmHistoryViewModel>(owner = { ViewModelOwner.from(requireParentFragment()) })
  var startDateText: TextView? = null
  var startLabel: TextView? = null
  var resetButton: View? = null
  var endDateText: TextView? = null
  var endLabel: TextView? = null
  var startBar: View? = null
  var endBar: View? = null
  var todayButton: View? = null
  var applyButton: Button? = null
  var datePicker: DatePicker? = null

  /**
   * Runs at construction, so the default range ends at that moment and starts six months earlier.
   * Calendar.add clamps the day: 31 August becomes 28 February, or 29 in a leap year. Picker
   * changes set only year, month and day, so both Calendars keep the construction time of day.
   */
  init {
    startDate = Calendar.getInstance()
    startDate.add(Calendar.MONTH, -6)
    endDate = Calendar.getInstance()
  }

  /**
   * Caches views from the dialog. A missing id leaves its field null, and since every later use
   * goes through ?., that view is simply skipped.
   */
  fun bindViews(dialog: Dialog?) {
    dialog?.let {
      startDateText = it.findViewById(ViewIds.tvStartDate)
      startLabel = it.findViewById(ViewIds.tvStartLabel)
      resetButton = it.findViewById(ViewIds.startDateArea)
      endDateText = it.findViewById(ViewIds.tvEndDate)
      endLabel = it.findViewById(ViewIds.tvEndLabel)
      startBar = it.findViewById(ViewIds.startBar)
      endBar = it.findViewById(ViewIds.endBar)
      todayButton = it.findViewById(ViewIds.endDateArea)
      applyButton = it.findViewById(ViewIds.btnApply)
      datePicker = it.findViewById(ViewIds.datePicker)
    }
  }

  fun selectEndDate() {
    endDateText?.text = endDate.time.formatDotted()
    endLabel?.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.active))
    endDateText?.setTextColor(ContextCompat.getColor(requireContext(),
        ColorIds.active))
    endBar?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.active))
    startDateText?.setTextColor(ContextCompat.getColor(requireContext(),
        ColorIds.inactiveText))
    startBar?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.inactiveLine))
    startLabel?.setTextColor(ContextCompat.getColor(requireContext(),
        ColorIds.inactiveText))

    // init moves the picker to endDate and replaces its listener, so later changes are written to
    // endDate.
    datePicker?.init(
        endDate.get(Calendar.YEAR),
        endDate.get(Calendar.MONTH),
        endDate.get(Calendar.DAY_OF_MONTH),
        { view, year, monthOfYear, dayOfMonth ->
          onEndDateChanged(
              this@DateRangeDialog,
              view, year, monthOfYear, dayOfMonth
          )
        })
    // The end may range from startDate up to the current time, so it cannot be set before the
    // start.
    datePicker?.maxDate = Date().time
    datePicker?.minDate = startDate.time.time
  }

  fun selectStartDate() {
    startDateText?.text = startDate.time.formatDotted()
    endDateText?.setTextColor(ContextCompat.getColor(requireContext(),
        ColorIds.inactiveText))
    endBar?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.inactiveLine))
    endLabel?.setTextColor(ContextCompat.getColor(requireContext(),
        ColorIds.inactiveText))

    startDateText?.setTextColor(ContextCompat.getColor(requireContext(),
        ColorIds.active))
    startLabel?.setTextColor(ContextCompat.getColor(requireContext(),
        ColorIds.active))
    startBar?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.active))

    datePicker?.init(
        startDate.get(Calendar.YEAR),
        startDate.get(Calendar.MONTH),
        startDate.get(Calendar.DAY_OF_MONTH),
        { view, year, monthOfYear, dayOfMonth ->
          onStartDateChanged(
              this@DateRangeDialog,
              view, year, monthOfYear, dayOfMonth
          )
        })
    // The start may range from ten years back up to endDate.
    datePicker?.maxDate = endDate.time.time
    val minimumDate = Calendar.getInstance()
    minimumDate.add(Calendar.YEAR, -10)
    datePicker?.minDate = minimumDate.time.time
  }

  override fun setupDialog(dialog: Dialog, style: Int) {
    super.setupDialog(dialog, style)
    bindViews(dialog)
    // selectStartDate below fills only the start text, so the end text is set here for its first
    // display.
    endDateText?.text = endDate.time.formatDotted()

    resetButton?.setOnClickListener { view ->
      onResetClick(this, view)
    }

    todayButton?.setOnClickListener { view -> onTodayClick(this, view) }

    applyButton?.setOnClickListener { view -> onApplyClick(this, view) }
    datePicker?.maxDate = Date().time
    // The dialog opens with the start date active and the picker limited to the start-date range.
    selectStartDate()
  }
}
