/*
 * Fills one counter row with up to three tariffs from a MesCounter and connects its inputs and
 * submit button to a MesCounterView. bind first detaches the watchers left by the previous bind.
 * It then writes titles, dates, tariff names and values, sets decimal filters and initial input
 * text, and finally attaches new Input1/2/3Watcher instances that report edits to the presenter.
 * The three watcher fields are the only state carried between binds: they let the next bind on a
 * recycled holder unhook listeners that still point at the old item.
 */
package app.counters.adapter.holder

import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.base.ResourceIds
import app.base.ViewIds
import app.core.util.FormatUtils
import app.core.ui.PhoneFormatter
import app.core.ui.formatRu
import app.core.ui.insertSpaceAfterSecond
import app.core.ui.show
import app.core.ui.toEditable
import app.counter.transmission2.MesCounterView
import com.google.android.material.textfield.TextInputEditText
import java.util.Date
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * context is used only for string resources and the localized month-year date. submitButton is
 * public because the three watchers read it.
 */
class MesCounterViewHolder(itemView: View, val context: Context) : MesCounterHolder(itemView) {

    private val valueT1 = itemView.findViewById<TextView>(ViewIds.counterInvValueT1)
    private val meterNumber = itemView.findViewById<AppCompatTextView>(ViewIds.counterNumber)
    private val header = itemView.findViewById<AppCompatTextView>(ViewIds.counterHeader)
    private val tariff3Name = itemView.findViewById<TextView>(ViewIds.counterInvNameT3)
    private val tariff1Name = itemView.findViewById<TextView>(ViewIds.counterInvNameT1)
    private val tariff2Name = itemView.findViewById<TextView>(ViewIds.counterInvNameT2)
    private val valueT3 = itemView.findViewById<TextView>(ViewIds.counterInvValueT3)
    private val valueT2 = itemView.findViewById<TextView>(ViewIds.counterInvValueT2)
    private val tariff3Label = itemView.findViewById<TextView>(ViewIds.counterNameT3)
    private val tariff1Label = itemView.findViewById<TextView>(ViewIds.counterNameT1)
    private val tariff2Label = itemView.findViewById<TextView>(ViewIds.counterNameT2)
    private val tariff3Hint = itemView.findViewById<AppCompatTextView>(ViewIds.counterHintT3)
    private val tariff1Hint = itemView.findViewById<AppCompatTextView>(ViewIds.counterHintT1)
    private val tariff2Hint = itemView.findViewById<AppCompatTextView>(ViewIds.counterHintT2)
    private val inputValue3 = itemView.findViewById<TextInputEditText>(ViewIds.counterInputT3)
    private val inputValue1 = itemView.findViewById<TextInputEditText>(ViewIds.counterInputT1)
    private val inputValue2 = itemView.findViewById<TextInputEditText>(ViewIds.counterInputT2)
    private val valueT3Today = itemView.findViewById<TextView>(ViewIds.counterLastValueT3)
    private val valueT1Today = itemView.findViewById<TextView>(ViewIds.counterLastValueT1)
    private val valueT2Today = itemView.findViewById<TextView>(ViewIds.counterLastValueT2)
    private val lastIndicationDate = itemView.findViewById<TextView>(ViewIds.counterLastDate)
    private val dateIndication = itemView.findViewById<TextView>(ViewIds.counterIndicationDate)
    val submitButton = itemView.findViewById<Button>(ViewIds.counterSubmitButton)
    private val helpInput = itemView.findViewById<TextView>(ViewIds.counterTransmissionHelpInput)
    /**
     * Watchers attached by the last bind, kept so the next bind can remove them. Each is null
     * before the first bind or when its input view is missing.
     */
    private var watcher1: TextWatcher? = null
    private var watcher2: TextWatcher? = null
    private var watcher3: TextWatcher? = null

    override fun bind(item: MesCounter, presenter: MesCounterView) {
        super.bind(item, presenter)
        // Removed before any text is set below, so the old watchers, which still hold the previous
        // item, neither fire on this bind's changes nor stay attached beside the new ones.
        watcher1?.let { inputValue1?.removeTextChangedListener(it) }
        watcher2?.let { inputValue2?.removeTextChangedListener(it) }
        watcher3?.let { inputValue3?.removeTextChangedListener(it) }

        val meterNumberTitle = context.getString(ResourceIds.counterNumberTitle)
        val finalTitle = "$meterNumberTitle ${item.nmMeterNum}"
        // Computed once from vlShZnk and reused by every formatValue call in this bind.
        val decimalPlaces = PhoneFormatter.decimalPlacesOf(item.vlShZnk)
        // The number title is written only when dtMpi is set. The content description puts no
        // space after the title and passes the number through insertSpaceAfterSecond, unlike the
        // visible text.
        if (item.dtMpi != null) {
            if (meterNumber != null) meterNumber.text = finalTitle
            meterNumber.contentDescription = "$meterNumberTitle${
                item.nmMeterNum.toString().insertSpaceAfterSecond()
            }"
        }

        if (header != null) {
            header.text = item.headerDescription
        }

        // A changed meter (or no flag) only shows the replacement date
        if (item.prChangeMeter != null && item.prChangeMeter != 1) {
            // When prChangeMeter is set and is not 1, the text is the indication date title plus
            // the dotted dtIndInv, then ". ", then the period title plus the localized month and
            // year of the same date. Without dtIndInv the view keeps its earlier text.
            if (item.dtIndInv != null) {
                val dateIndicationActualTitle = "${context.getString(ResourceIds.indicationDateTitle)}${FormatUtils.formatDotDate(item.dtIndInv!!)}"
                val dateIndicationPeriodTitle = "${context.getString(ResourceIds.indicationPeriodTitle)}${
                    FormatUtils.formatMonthYearLocalized(item.dtIndInv!!, context)
                }"
                val finalDateIndicationTitle = "$dateIndicationActualTitle. $dateIndicationPeriodTitle"
                if (dateIndication != null) {
                    dateIndication.text = finalDateIndicationTitle
                }
            }
        } else {
            // A prChangeMeter that is null or 1 lands here and shows the change-meter title with
            // the dotted dtIndInv instead.
            if (item.dtIndInv != null) {
                val newString = "${context.getString(ResourceIds.changeMeterDateTitle)}${FormatUtils.formatDotDate(item.dtIndInv!!)}"
                dateIndication.text = newString
            }
        }

        // Names and labels are set only from non-null data. A null name leaves whatever text the
        // view already had.
        if (item.nmT1Inv != null && tariff1Name != null) {
            tariff1Name.text = item.nmT1Inv
        }
        if (item.nmT2Inv != null && tariff2Name != null) {
            tariff2Name.text = item.nmT2Inv
        }
        if (item.nmT3Inv != null && tariff3Name != null) {
            tariff3Name.text = item.nmT3Inv
        }
        if (valueT1 != null) {
            valueT1.text = formatValue(decimalPlaces, item.vlT1Inv)
        }
        if (valueT2 != null) {
            valueT2.text = formatValue(decimalPlaces, item.vlT2Inv)
        }
        if (valueT3 != null) {
            valueT3.text = formatValue(decimalPlaces, item.vlT3Inv)
        }
        if (item.nmT1 != null) {
            if (tariff1Label != null) tariff1Label.text = item.nmT1
            if (tariff1Hint != null) tariff1Hint.text = item.nmT1
        }
        if (item.nmT2 != null) {
            if (tariff2Label != null) tariff2Label.text = item.nmT2
            if (tariff2Hint != null) tariff2Hint.text = item.nmT2
        }
        if (item.nmT3 != null) {
            if (tariff3Label != null) tariff3Label.text = item.nmT3
            if (tariff3Hint != null) tariff3Hint.text = item.nmT3
        }

        // A decimal filter is applied to each present input only when vlShZnk is positive. With
        // zero or a negative value, no filter is applied here.
        if (item.vlShZnk > 0 && inputValue1 != null) {
            applyDecimalFilter(inputValue1, item)
        }
        if (item.vlShZnk > 0 && inputValue2 != null) {
            applyDecimalFilter(inputValue2, item)
        }
        if (item.vlShZnk > 0 && inputValue3 != null) {
            applyDecimalFilter(inputValue3, item)
        }

        // Reset on every bind, so a recycled row never starts with the previous item's enabled
        // state. From here on it changes only through the presenter methods that receive it.
        submitButton.isEnabled = false
        // Today's values are used only when all three are present, and the last-date label then
        // shows the current date. If any one is missing, all three fall back to the LastInd values
        // and dtLastInd.
        if (item.vlT1Today != null && item.vlT2Today != null && item.vlT3Today != null) {
            if (valueT1Today != null) valueT1Today.text = formatValue(decimalPlaces, item.vlT1Today!!.toFloat())
            if (valueT2Today != null) valueT2Today.text = formatValue(decimalPlaces, item.vlT2Today!!.toFloat())
            if (valueT3Today != null) valueT3Today.text = formatValue(decimalPlaces, item.vlT3Today!!.toFloat())
            if (lastIndicationDate != null) {
                lastIndicationDate.text = formatRu(Date())
            }
        } else {
            if (valueT1Today != null) {
                valueT1Today.text = formatValue(decimalPlaces, item.vlT1LastInd)
            }
            if (valueT2Today != null) {
                valueT2Today.text = formatValue(decimalPlaces, item.vlT2LastInd)
            }
            if (valueT3Today != null) {
                valueT3Today.text = formatValue(decimalPlaces, item.vlT3LastInd)
            }
            if (item.dtLastInd != null) {
                lastIndicationDate.text = FormatUtils.formatDotDate(item.dtLastInd!!)
            }
        }
        // Initial values are applied only when all three exist. The inputs are filled before the
        // new watchers are attached, so setText fires no watcher. The three presenter calls are
        // therefore made directly, in input order 1, 2, 3, on the same submit button.
        if (item.vlT1InitialValue != null && item.vlT2InitialValue != null && item.vlT3InitialValue != null) {
            if (inputValue1 != null) {
                inputValue1.setText(item.vlT1InitialValue)
            }
            if (inputValue2 != null) {
                inputValue2.setText(item.vlT2InitialValue)
            }
            if (inputValue3 != null) {
                inputValue3.setText(item.vlT3InitialValue)
            }
            presenter.bindCounterButton(item, item.vlT1InitialValue!!, submitButton)
            presenter.showSendButton(item, item.vlT2InitialValue!!, submitButton)
            presenter.showCheckButton(item, item.vlT3InitialValue!!, submitButton)
        }

        // The help text is chosen and shown only for available items: the decimal hint when
        // decimals are allowed, otherwise the integer hint.
        if (item.isAvailable) {
            helpInput.text = if (item.isDecimalAvailable) {
                item.decimalHint
            } else {
                item.integerHint
            }
            helpInput.show()
        }

        // Inputs are enabled only for available items. Each new watcher captures this bind's item
        // and is stored so the next bind can remove it.
        if (inputValue1 != null) {
            inputValue1.isEnabled = item.isAvailable
            val watcher = Input1Watcher(presenter, item, this@MesCounterViewHolder)
            inputValue1.addTextChangedListener(watcher)
            watcher1 = watcher
        }
        if (inputValue2 != null) {
            inputValue2.isEnabled = item.isAvailable
            val watcher = Input2Watcher(presenter, item, this@MesCounterViewHolder)
            inputValue2.addTextChangedListener(watcher)
            watcher2 = watcher
        }
        if (inputValue3 != null) {
            inputValue3.isEnabled = item.isAvailable
            val watcher = Input3Watcher(presenter, item, this@MesCounterViewHolder)
            inputValue3.addTextChangedListener(watcher)
            watcher3 = watcher
        }

        // Replaces any earlier listener. The click reports the item captured by this bind.
        submitButton.setOnClickListener { view ->
            submitCounter(presenter, item, view)
        }

        // These assignments run after the watchers are attached, so each one triggers its watcher
        // and the matching presenter method with the new text. A non-null LastInPeriod value goes
        // through toInt and shows as a whole number. Otherwise the Today value is used, or empty
        // text when that is null too.
        if (item.areIndicationsInCurrentPeriod) {
            if (item.vlT1LastInPeriod == null) {
                inputValue1.text = (item.vlT1Today?.toString() ?: "").toEditable()
            } else {
                inputValue1.text = item.vlT1LastInPeriod!!.toInt().toString().toEditable()
            }

            if (item.vlT2LastInPeriod == null) {
                inputValue2.text = (item.vlT2Today?.toString() ?: "").toEditable()
            } else {
                inputValue2.text = item.vlT2LastInPeriod!!.toInt().toString().toEditable()
            }

            if (item.vlT3LastInPeriod == null) {
                inputValue3.text = (item.vlT3Today?.toString() ?: "").toEditable()
            } else {
                inputValue3.text = item.vlT3LastInPeriod!!.toInt().toString().toEditable()
            }
        }
    }

    companion object {

        /**
         * Forwards the item captured at bind time to onCounterClick. The clicked view is not used.
         */
        private fun submitCounter(
            presenter: MesCounterView,
            item: MesCounter,
            view: View,
        ) {
            presenter.onCounterClick(item)
        }
    }
}
