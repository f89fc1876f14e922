/*
 * Shared base for MesCounter row holders, which fills the status, indication and
 * correction-request views common to all tariff layouts. Views are looked up lazily and are
 * nullable, so a layout without a given view just skips that step. bind runs three independent
 * checks in order, and a later check can overwrite text set by an earlier one. Tariff-specific
 * subclasses extend bind and format readings with formatValue.
 */
package app.counters.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.DrawableRes
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.ContextUtils
import app.core.ui.ViewUtils
import app.core.util.FormatUtils
import app.counter.transmission2.MesCounterView
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

abstract class MesCounterHolder(itemView: View) : CounterInputHolder<MesCounter>(itemView) {

    protected val rootLayout: ConstraintLayout? by lazy { itemView.findViewById<ConstraintLayout>(ViewIds.rootLayout) }
    /**
     * Found inside rootLayout, so it is null whenever rootLayout is missing.
     */
    val resultText: AppCompatTextView? by lazy { rootLayout?.findViewById<AppCompatTextView>(ViewIds.resultText) }
    val resultImage: AppCompatImageView? by lazy { rootLayout?.findViewById<AppCompatImageView>(ViewIds.resultImage) }
    val actionButton: Button? by lazy { itemView.findViewById<Button>(ViewIds.actionButton) }
    private val indicationView: View? by lazy { itemView.findViewById<View>(ViewIds.indicationView) }
    private val indicationText: TextView? by lazy { itemView.findViewById<TextView>(ViewIds.indicationText) }

    private val correctionLayout: ConstraintLayout? by lazy {  itemView.findViewById<ConstraintLayout>(ViewIds.correctionLayout)}
    private val correctionText: TextView? by lazy {itemView.findViewById<TextView>(ViewIds.correctionText)}


    @SuppressLint("DefaultLocale")
    fun formatValue(inputValueCount: Int, counterValue: Float): String =
        String.format("%.${inputValueCount}f ", counterValue) + itemView.context.getString(ResourceIds.counterValueUnit)

    open fun bind(item: MesCounter, presenter: MesCounterView) {

        // A counter whose previous readings are already counted, or that is unavailable, shows its
        // result message and gets a disabled action button.
        if (item.arePreviousIndicationsTakenIntoAccount || !item.isAvailable) {
            rootLayout?.let { ViewUtils.show(it) }
            resultText?.text = item.nmResult
            resultImage?.setImageResource(DrawableRes.counterStatusIcon)
            actionButton?.isEnabled = false
        }

        // This can also run after the block above for an unavailable counter. In that case it
        // replaces the result text, while the status image and the disabled button stay.
        if (item.areIndicationsInCurrentPeriod && !item.arePreviousIndicationsTakenIntoAccount) {
            rootLayout?.let { ViewUtils.show(it) }
            resultText?.text = itemView.resources.getString(ResourceIds.indicationsInCurrentPeriod, item.formattedDataLastInPeriod)
        }

        if (item.indicationCounterEntity != null) {
            // The indication view is hidden when the entity is unavailable, and the message text
            // is shown either way.
            indicationView?.let { ViewUtils.setGone(it, !item.indicationCounterEntity!!.isAvailable) }
            indicationText?.let { ViewUtils.setGone(it, false) }
            indicationText?.text = item.indicationCounterEntity!!.resultMessage
        }
        else {
            indicationView?.let { ViewUtils.setGone(it, false) }
            indicationText?.let { ViewUtils.setGone(it, true) }
        }

        // With an available indication entity and an actual request, the active-request text shows
        // whatever countersPeriodEnabled is. With an unavailable entity, a disabled period and an
        // actual request, the unavailable text shows. Otherwise no branch matches, and
        // correctionLayout and correctionText are left as they were.
        item.counterCorrectAvailabilityProperty?.let { property ->
            val context = itemView.context
            if ((item.indicationCounterEntity != null && item.indicationCounterEntity!!.isAvailable) &&
                    property.countersPeriodEnabled && property.hasActualRequest() ) {
                correctionLayout?.let { ViewUtils.show(it) }
                // The formatted request date and idContact, as a string, fill the resource's two
                // format arguments in that order.
                val dtRequest = FormatUtils.formatDotDateAny(property.dtRequest)
                correctionText?.text = ContextUtils.getString( context, ResourceIds.correctionRequestActive, dtRequest, property.idContact.toString())

            }
            else if ((item.indicationCounterEntity != null && item.indicationCounterEntity!!.isAvailable) &&
                    !property.countersPeriodEnabled && property.hasActualRequest()){
                correctionLayout?.let { ViewUtils.show(it) }
                val dtRequest = FormatUtils.formatDotDateAny(property.dtRequest)
                correctionText?.text = ContextUtils.getString(context, ResourceIds.correctionRequestActive, dtRequest, property.idContact.toString())

            }
            else if ((item.indicationCounterEntity != null && !item.indicationCounterEntity!!.isAvailable) &&
                    !property.countersPeriodEnabled && property.hasActualRequest()) {
                correctionLayout?.let { ViewUtils.show(it) }
                val dtRequest = FormatUtils.formatDotDateAny(property.dtRequest)
                correctionText?.text = ContextUtils.getString(context, ResourceIds.correctionRequestIndicationUnavailable, dtRequest, property.idContact.toString())

            }
        }


    }

}
