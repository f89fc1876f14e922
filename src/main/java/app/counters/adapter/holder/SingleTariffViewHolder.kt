/*
 * Binds a single-tariff meter item into a recycled list row that holds a notice, a title, the last
 * and current readings, one input field and a submit button. bind detaches the previous item's
 * TextWatcher and fills the views from the MesCounter. It then attaches a new watcher that sends
 * every edit of the field to the presenter's bindCounterButton together with the submit button.
 * Text set before that attach does not reach the watcher, so the initial value is reported to the
 * presenter directly, while the prefill done at the end of bind goes through the new watcher.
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
import app.core.ui.formatRu
import app.core.ui.fromHtml
import app.core.ui.hide
import app.core.ui.insertSpaceAfterSecond
import app.core.ui.show
import app.core.ui.toEditable
import app.core.util.FormatUtils
import app.counter.transmission2.MesCounterView
import com.google.android.material.textfield.TextInputEditText
import java.util.Date
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class SingleTariffViewHolder(itemView: View, private val context: Context) :
    MesCounterHolder(itemView) {

    private val noticeLayout = itemView.findViewById<View>(R.id.notice_layout)
    private val noticeText = itemView.findViewById<AppCompatTextView>(R.id.notice)
    private val meterTitle = itemView.findViewById<AppCompatTextView>(R.id.meter_title)

    private val headerText =
        itemView.findViewById<AppCompatTextView>(R.id.header_text)

    private val lastIndicationText =
        itemView.findViewById<TextView>(R.id.last_indication_text)

    private val t1Name = itemView.findViewById<TextView>(R.id.t1_tariff_name)

    private val counterValueT1 = itemView.findViewById<TextInputEditText>(
        R.id.t1_value)

    private val t1TodayValue = itemView.findViewById<TextView>(R.id.now_value)

    private val submitButton = itemView.findViewById<Button>(R.id.submit_btn)

    private val todayDate = itemView.findViewById<TextView>(R.id.indication_date)

    private val counterTransmissionHelpInput =
        itemView.findViewById<TextView>(R.id.transmission_help)

    private val t1InvValue = itemView.findViewById<TextView>(R.id.t1_inv_value)
    private val t1InvName = itemView.findViewById<TextView>(R.id.t1_inv_name)
    /**
     * This is the watcher from the last bind, kept so the next bind can detach it; it is null
     * before the first bind.
     */
    private var t1Watcher: TextWatcher? = null

    override fun bind(item: MesCounter, presenter: MesCounterView) {
        super.bind(item, presenter)
        t1Watcher?.let { counterValueT1.removeTextChangedListener(it) }

        val title = context.getString(R.string.counter_title) + " " + item.nmMeterNum

        val decimalPlaces = PhoneFormatter.decimalPlaces(item.vlShZnk)

        // The notice is shown only when present and hidden otherwise, so a recycled row keeps no
        // notice from an earlier item.
        item.nmNotice?.let {
            noticeLayout.show()
            noticeText.text = it.fromHtml()
        } ?: noticeLayout.hide()

        item.dtMpi?.let {
            meterTitle.text = title
            meterTitle.contentDescription = context.getString(R.string.counter_title) +
                    insertSpaceAfterSecond(item.nmMeterNum.toString())
        }

        headerText.text = item.headerDescription

        val prChangeMeter = item.prChangeMeter
        // A null prChangeMeter or a value of 1 gives only the last indication date; any other
        // value adds the current period, taken from the same dtIndInv.
        if (prChangeMeter != null && prChangeMeter != 1) {
            item.dtIndInv?.let { dt ->
                lastIndicationText.text = context.getString(R.string.last_indication) +
                        FormatUtils.formatDotDate(dt) +
                        ". " +
                        context.getString(R.string.current_period_with_space) +
                        FormatUtils.formatMonthYearLocalized(dt, context)
            }
        } else {
            item.dtIndInv?.let { dt ->
                lastIndicationText.text = context.getString(R.string.last_indication_date) +
                        FormatUtils.formatDotDate(dt)
            }
        }

        item.nmT1?.let {
            t1Name.text = it
        }

        if (item.vlShZnk > 0) {
            applyDecimalFilter(counterValueT1, item)
        }

        // The button is disabled at each bind, and its later state is left to the presenter calls
        // that receive it.
        submitButton.isEnabled = false

        // When vlT1Today is present, the row shows it with the current device date in formatRu
        // form. Otherwise it falls back to vlT1LastInd and dtLastInd, and the date text stays as
        // it was when dtLastInd is null.
        item.vlT1Today?.let {
            t1TodayValue.text = formatValue(decimalPlaces, item.vlT1Today!!.toFloat())
            todayDate.text = Date().formatRu()
        } ?: run {
            t1TodayValue.text = formatValue(decimalPlaces, item.vlT1LastInd)
            item.dtLastInd?.let {
                todayDate.text = FormatUtils.formatDotDate(it)
            }
        }

        // No watcher is attached yet, so the presenter is called directly with the initial text.
        item.vlT1InitialValue?.let {
            counterValueT1.setText(it)
            presenter.bindCounterButton(item, it, submitButton)
        }

        if (item.isAvailable) {
            counterTransmissionHelpInput.text = if (item.isDecimalAvailable) {
                item.decimalHint
            } else {
                item.integerHint
            }
            counterTransmissionHelpInput.show()
        }

        t1InvValue.text = formatValue(decimalPlaces, item.vlT1Inv)
        // This is assigned directly, so a null nmT1Inv clears the name, unlike nmT1 above, which
        // is set only when present.
        t1InvName.text = item.nmT1Inv

        counterValueT1.isEnabled = item.isAvailable
        // The watcher of the previous bind was removed above, so only this item's watcher reports.
        t1Watcher = SingleTariffWatcher(presenter, item, this).also { counterValueT1.addTextChangedListener(it) }

        submitButton.setOnClickListener { presenter.onCounterClick(item) }

        // Prefill the field with the reading already given in the current period
        if (item.areIndicationsInCurrentPeriod) {
            // The fractional part is dropped, so 42.9 is shown as 42. Without a period reading,
            // the today value or an empty string is used, and the attached watcher reports the new
            // text to the presenter.
            item.vlT1LastInPeriod.apply {
                if (this != null) {
                    counterValueT1.setText(this.toInt().toString().toEditable())
                } else {
                    counterValueT1.setText(item.vlT1Today?.toString().orEmpty().toEditable())
                }
            }
        }
    }

    /**
     * Sends each change of the field's full text to bindCounterButton with the holder's submit
     * button; the other two callbacks are empty.
     */
    class SingleTariffWatcher(
        private val presenter: MesCounterView,
        private val counter: MesCounter,
        private val holder: SingleTariffViewHolder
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
}
