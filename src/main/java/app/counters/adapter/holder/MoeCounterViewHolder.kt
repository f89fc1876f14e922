/*
 * Shows one single-value counter from a MoeCountersInfo and reports edits of its value field,
 * through a MoeValueWatcher, to the MesCounterView callback. The expand row, wired once in init,
 * toggles an extra section. bind rewrites the row for each item, first detaching the watcher left
 * by the previous bind. valueWatcher is the only state carried between binds.
 */
package app.counters.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.ResourceIds
import app.base.ViewIds
import app.core.util.FormatUtils
import app.core.ui.hide
import app.core.ui.insertSpaceAfterSecond
import app.core.ui.isVisible
import app.core.ui.show
import app.counter.transmission2.MesCounterView
import com.google.android.material.textfield.TextInputEditText
import kotlin.math.roundToInt
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

class MoeCounterViewHolder(itemView: View, val context: Context) : CounterInputHolder<MoeCountersInfo>(itemView) {

    private val factoryName = itemView.findViewById<TextView>(ViewIds.counterNumberMoe)
    private val serviceName = itemView.findViewById<TextView>(ViewIds.counterServiceMoe)
    private val indicationDate = itemView.findViewById<TextView>(ViewIds.counterDateMoe)
    private val newValueInput = itemView.findViewById<TextInputEditText>(ViewIds.counterValueMoe)
    private val lastIndicationDate = itemView.findViewById<TextView>(ViewIds.counterLastDateMoe)
    private val lastValue = itemView.findViewById<TextView>(ViewIds.counterLastValueMoe)
    private val unitLabel = itemView.findViewById<TextView>(ViewIds.counterUnitMoe)
    private val indicationValue = itemView.findViewById<TextView>(ViewIds.counterCurrentValueMoe)
    private val errorMessage = itemView.findViewById<TextView>(ViewIds.counterErrorMoe)
    private val hintView = itemView.findViewById<TextView>(ViewIds.counterHelpInputMoe)
    private val extraContainer = itemView.findViewById<LinearLayout>(ViewIds.counterExtraMoeContainer)
    private val expandArrow = itemView.findViewById<ImageView>(ViewIds.counterExpandArrowMoe)
    /**
     * Watcher from the last bind. It is removed at the start of the next bind so a recycled row
     * does not report edits against an old item.
     */
    private var valueWatcher: MoeValueWatcher? = null

    /**
     * Set once per holder, not per bind, because toggling does not depend on the bound item.
     */
    init {
        itemView.findViewById<LinearLayout>(ViewIds.counterExpandMoe).setOnClickListener { view ->
            handleContainerClick(holder = this, view = view)
        }
    }

    /**
     * A visible section collapses and the arrow turns to 270 degrees. A GONE section expands with
     * the arrow at 0. Any other visibility leaves both unchanged.
     */
    fun toggleExtra() {
        if (extraContainer.isVisible) {
            extraContainer.hide()
            expandArrow.rotation = 270F
        } else if (extraContainer.visibility == View.GONE) {
            extraContainer.show()
            expandArrow.rotation = 0F
        }
    }

    // Whole values are shown without a fraction, others with a decimal comma
    fun formatNumber(value: Float): String {
        // For example, 42.0 becomes "42" and 42.5 becomes "42,5".
        return if (value % 1 == 0f) {
            value.roundToInt().toString()
        } else {
            value.toString().replace(".", ",")
        }
    }

    fun bind(info: MoeCountersInfo, callback: MesCounterView) {
        // Removed before setText below, so restoring the saved value does not report to the
        // previous item.
        valueWatcher?.let { newValueInput.removeTextChangedListener(it) }
        // Null fields leave the view's earlier text in place. Only the content description passes
        // the number through insertSpaceAfterSecond.
        info.nmFactory?.let {
            factoryName.text = "${context.getString(ResourceIds.counterNumberTitle)}$it"
            factoryName.contentDescription = "${context.getString(ResourceIds.counterNumberTitle)}${it.insertSpaceAfterSecond()}"
        }
        info.nmService?.let { serviceName.text = it }
        info.dtIndication?.let { indicationDate.text = FormatUtils.formatDotDate(it) }
        info.newVlIndication?.let { newValueInput.setText(it) }
        // The last value is written only together with its date. A missing unit becomes an empty
        // string, leaving a trailing space after the number.
        info.dtLastIndication?.let { date ->
            lastIndicationDate.text = FormatUtils.formatDotDate(date)
            lastValue.text = "${formatNumber(info.vlLastIndication)} ${info.nmMeasureUnit ?: ""}"
        }
        unitLabel.text = "${context.getString(ResourceIds.measureUnitTitle)}${info.nmMeasureUnit ?: ""}"
        indicationValue.text = "${formatNumber(info.vlIndication)} ${info.nmMeasureUnit ?: ""}"
        // With an error, the message is shown and the input disabled. Without one, both are reset,
        // so a recycled row does not keep the previous item's state.
        if (info.hasError()) {
            errorMessage.text = info.errorMessage
            errorMessage.visibility = View.VISIBLE
            newValueInput.isEnabled = false
        } else {
            errorMessage.visibility = View.GONE
            newValueInput.isEnabled = true
        }

        if (info.vlShZnk > 0) {
            applyDecimalFilter(newValueInput, info)
        }

        // Attached after setText and the filter, so the restored value is not sent to the
        // presenter during bind.
        valueWatcher = MoeValueWatcher(callback, info, this).also { newValueInput.addTextChangedListener(it) }

        hintView.text = if (info.isDecimalAvailable)
            info.decimalHint
        else
            info.integerHint
    }

    companion object {
        /**
         * Only toggles the holder's extra section. The clicked view is not used.
         */
        private fun handleContainerClick(holder: MoeCounterViewHolder, view: View) {
            holder.toggleExtra()
        }
    }
}
