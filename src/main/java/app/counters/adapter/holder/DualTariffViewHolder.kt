/*
 * Binds a two-tariff meter item into a recycled list row. It fills captions and the previous and
 * current readings from the MesCounter, sets up two input fields and a submit button, and routes
 * every edit to the presenter. bind first detaches the TextWatchers left by the row's previous
 * item, then fills the views, and only then attaches fresh watchers. As a result, setText calls
 * made before the attach do not reach the presenter, while those made after it do. The first
 * field's watcher reports through bindCounterButton and the second through showSendButton, and
 * both pass the same submit button held by the holder.
 */
package app.counters.adapter.holder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.R
import app.core.ui.PhoneFormatter
import app.core.ui.formatDotted
import app.core.ui.insertSpaceAfterSecond
import app.core.ui.show
import app.core.util.FormatUtils
import app.counter.transmission2.MesCounterView
import com.google.android.material.textfield.TextInputEditText
import java.util.Date
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import app.core.ui.toEditable

class DualTariffViewHolder(itemView: View, private val context: Context) :
    MesCounterHolder(itemView) {

    private val meterTitle = itemView.findViewById<AppCompatTextView>(R.id.meter_title)

    private val headerText =
        itemView.findViewById<AppCompatTextView>(R.id.header_text)

    private val t1IndicationText =
        itemView.findViewById<TextView>(R.id.t1_indication_text)

    private val t1Name = itemView.findViewById<TextView>(R.id.t1_name)
    private val t2Name = itemView.findViewById<TextView>(R.id.t2_name)
    private val t1Value = itemView.findViewById<TextView>(R.id.t1_value)
    private val t2Value = itemView.findViewById<TextView>(R.id.t2_value)
    private val t1Label =
        itemView.findViewById<TextView>(R.id.t1_lbl)
    private val t2Label =
        itemView.findViewById<TextView>(R.id.t2_lbl)
    private val t1Caption =
        itemView.findViewById<TextView>(R.id.t1_caption)
    private val t2Caption =
        itemView.findViewById<TextView>(R.id.t2_caption)

    private val counterValueT1Field =
        itemView.findViewById<TextInputEditText>(R.id.t1_counter_value_field)

    private val counterValueT2Field =
        itemView.findViewById<TextInputEditText>(R.id.t2_counter_value_field)

    private val submitButton = itemView.findViewById<Button>(R.id.submit_btn)

    private val t1TodayValue = itemView.findViewById<TextView>(R.id.t1_now_value)

    private val t2TodayValue = itemView.findViewById<TextView>(R.id.t2_now_value)

    private val todayDate = itemView.findViewById<TextView>(R.id.today_date)

    private val counterTransmissionHelpInput =
        itemView.findViewById<TextView>(R.id.transmission_help)

    /**
     * These are the watchers attached by the last bind, kept so the next bind can detach them;
     * both are null before the first bind.
     */
    private var t1Watcher: TextWatcher? = null
    private var t2Watcher: TextWatcher? = null

    override fun bind(item: MesCounter, presenter: MesCounterView) {
        super.bind(item, presenter)
        t1Watcher?.let { counterValueT1Field.removeTextChangedListener(it) }
        t2Watcher?.let { counterValueT2Field.removeTextChangedListener(it) }

        val title = context.getString(R.string.counter_title) + " " + item.nmMeterNum

        // This digit count is used by formatValue for every reading shown in this row and is
        // derived from the item's vlShZnk.
        val decimalPlaces = PhoneFormatter.decimalPlaces(item.vlShZnk)

        // The title and its spoken description are set only when dtMpi is present; the description
        // runs the meter number through insertSpaceAfterSecond instead of reusing the plain title.
        item.dtMpi?.let {
            meterTitle.text = title
            meterTitle.contentDescription = context.getString(R.string.counter_title) +
                    insertSpaceAfterSecond(item.nmMeterNum.toString())
        }

        headerText.text = item.headerDescription

        val prChangeMeter = item.prChangeMeter
        // A null prChangeMeter or a value of 1 takes the short form with only the last indication
        // date; any other value also appends the current period as month and year, taken from the
        // same dtIndInv.
        if (prChangeMeter != null && prChangeMeter != 1) {
            item.dtIndInv?.let { dt ->
                t1IndicationText.text = context.getString(R.string.last_indication) +
                        FormatUtils.formatDotDate(dt) +
                        ". " +
                        context.getString(R.string.current_period_with_space) +
                        FormatUtils.formatMonthYearLocalized(dt, context)
            }
        } else {
            item.dtIndInv?.let { dt ->
                t1IndicationText.text = context.getString(R.string.last_indication_date) +
                        FormatUtils.formatDotDate(dt)
            }
        }

        item.nmT1Inv?.let {
            t1Name.text = it
        }

        item.nmT2Inv?.let {
            t2Name.text = it
        }

        t1Value.text = formatValue(decimalPlaces, item.vlT1Inv)
        t2Value.text = formatValue(decimalPlaces, item.vlT2Inv)

        item.nmT1?.let {
            t1Label.text = it
            t1Caption.text = it
        }

        item.nmT2?.let {
            t2Label.text = it
            t2Caption.text = it
        }

        // The decimal filter is applied to both fields only for a positive vlShZnk; zero or less
        // leaves them without it.
        if (item.vlShZnk > 0) {
            applyDecimalFilter(counterValueT1Field, item)
            applyDecimalFilter(counterValueT2Field, item)
        }

        // The button starts disabled on each bind, and its later state is left to the presenter
        // calls that receive it along with the field text.
        submitButton.isEnabled = false

        // The today branch runs only when both today values exist. If vlT1Today is null, or if
        // vlT1Today is 5 and vlT2Today is null, the inner let yields null and the run block shows
        // the last indications with dtLastInd instead. With both values present, the date shown is
        // the device's current date.
        item.vlT1Today?.let {
            item.vlT2Today?.let {
                t1TodayValue.text = formatValue(decimalPlaces, item.vlT1Today!!.toFloat())
                t2TodayValue.text = formatValue(decimalPlaces, item.vlT2Today!!.toFloat())
                todayDate.text = Date().formatDotted()
            }
        } ?: run {
            t1TodayValue.text = formatValue(decimalPlaces, item.vlT1LastInd)
            t2TodayValue.text = formatValue(decimalPlaces, item.vlT2LastInd)
            item.dtLastInd?.let {
                todayDate.text = FormatUtils.formatDotDate(it)
            }
        }

        // Both initial values must exist. These setText calls run while no watcher is attached, so
        // the presenter is called directly with the same methods each field's watcher would use.
        item.vlT1InitialValue?.let { t1Init ->
            item.vlT2InitialValue?.let { t2Init ->
                counterValueT1Field.setText(t1Init)
                counterValueT2Field.setText(t2Init)
                presenter.bindCounterButton(item, t1Init, submitButton)
                presenter.showSendButton(item, t2Init, submitButton)
            }
        }

        // The help text is chosen by isDecimalAvailable and is shown only for an available item.
        if (item.isAvailable) {
            counterTransmissionHelpInput.text = if (item.isDecimalAvailable) {
                item.decimalHint
            } else {
                item.integerHint
            }
            counterTransmissionHelpInput.show()
        }

        counterValueT1Field.isEnabled = item.isAvailable
        // The watchers of the previous bind were removed above, so a recycled row reports each
        // edit to the presenter once.
        t1Watcher = DualTariff1Watcher(presenter, item, this).also { counterValueT1Field.addTextChangedListener(it) }

        counterValueT2Field.isEnabled = item.isAvailable
        t2Watcher = DualTariff2Watcher(presenter, item, this).also { counterValueT2Field.addTextChangedListener(it) }

        submitButton.setOnClickListener { presenter.onCounterClick(item) }

        // Prefill the fields with the readings already given in the current period
        if (item.areIndicationsInCurrentPeriod) {
            // A reading from the current period is cut to its integer part, so 123.7 is shown as
            // 123; without such a reading, the today value or an empty string is used. The
            // watchers are already attached at this point, so these setText calls also reach the
            // presenter.
            item.vlT1LastInPeriod.apply {
                if (this != null) {
                    counterValueT1Field.setText(this.toInt().toString().toEditable())
                } else {
                    counterValueT1Field.setText(item.vlT1Today?.toString().orEmpty().toEditable())
                }
            }

            item.vlT2LastInPeriod.apply {
                if (this != null) {
                    counterValueT2Field.setText(this.toInt().toString().toEditable())
                } else {
                    counterValueT2Field.setText(item.vlT2Today?.toString().orEmpty().toEditable())
                }
            }
        }
    }

    /**
     * Reports each edit of the first field to bindCounterButton with the field's full new text,
     * reading the button through the holder at every change; the before and after callbacks do
     * nothing.
     */
    class DualTariff1Watcher(
        private val presenter: MesCounterView,
        private val counter: MesCounter,
        private val holder: DualTariffViewHolder
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.bindCounterButton(counter, s.toString(),
                holder.submitButton)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Works like the first watcher but for the second field, and reports through showSendButton
     * instead.
     */
    class DualTariff2Watcher(
        private val presenter: MesCounterView,
        private val counter: MesCounter,
        private val holder: DualTariffViewHolder
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.showSendButton(counter, s.toString(),
                holder.submitButton)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
