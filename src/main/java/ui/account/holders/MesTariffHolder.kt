/*
 * Fills one tariff history row. The column captions come from form metadata once, when the holder
 * is built, and the period and tariff lines come from a MesTariffHistoryItem on each bind. The
 * captions depend only on the metadata, so every row built with the same metadata shows the same
 * headers. The bound text is rebuilt from scratch on every call.
 */
package ui.account.holders

import android.content.Context
import android.view.View
import android.widget.TextView
import app.base.ResourceIds
import app.base.ViewIds
import app.core.util.FormatUtils
import s.b.b.v.h.v0.holder.DefaultViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryItem
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

class MesTariffHolder(
    itemView: View,
    data: UiMetaData?,
    val context: Context
) : DefaultViewHolder<Unit>(itemView) {

    private val nameView: TextView = itemView.findViewById(ViewIds.tariffNameLabel)

    private val feeView: TextView = itemView.findViewById(ViewIds.tariffFeeLabel)

    private val periodView: TextView = itemView.findViewById(ViewIds.tariffPeriod)

    private val tariffView: TextView = itemView.findViewById(ViewIds.tariffValues)

    init {
        bindMetaData(data)
    }

    private fun bindMetaData(metaData: UiMetaData?) {
        // Only the first metadata form is used. Null metadata, an empty form list or missing
        // fields give null here, and both captions stay as the layout set them.
        val formFields = metaData?.metaData?.firstOrNull()?.fields

        // With three or more fields, fields 0 and 1 join into the name caption and fields 2 and 3
        // into the fee caption. For example, titles A, B, C, D give the name "A/B" and a fee built
        // from the titlesFormat resource with C and D. With fewer fields, field 0 becomes the name
        // and field 1 the fee.
        if (formFields != null && formFields.size > 2) {
            val nameField = formFields.getOrNull(0)
            nameView.text = nameField?.title + "/"
            val headerField = formFields.getOrNull(1)
            headerField?.let {
                nameView.text = nameView.text.toString() + it.title
            }
            // With exactly three fields there is no field 3, so the fee caption stays the plain
            // title of field 2.
            val feeNmField = formFields.getOrNull(2)
            feeView.text = feeNmField?.title
            val feeHeaderField = formFields.getOrNull(3)
            feeHeaderField?.let {
                feeView.text = context.getString(
                    ResourceIds.titlesFormat, feeView.text.toString(), it.title
                )
            }
        } else formFields?.let { fieldsList ->
            nameView.text = fieldsList.getOrNull(0)?.title
            feeView.text = fieldsList.getOrNull(1)?.title
        }
    }

    fun bindTariffItem(item: MesTariffHistoryItem) {
        val startDate = item.dtSt
        // The period text is "start/end". With only a start it ends in "/", with only an end it is
        // just the end date, and with neither it is empty.
        var startDateText = startDate?.let { FormatUtils.formatDotDate(startDate)+"/" } ?: ""
        item.dtEn?.let { endDate ->
            startDateText += FormatUtils.formatDotDate(endDate)
        }
        periodView.text = startDateText

        var tariffText = ""

        // Each of the six name/value pairs adds a line only when both its name and value are set.
        // Every line after T1 starts with "\n", so when T1 is missing the text begins with a
        // newline. For example, nmT1 "Day" with 4.5 gives "Day " followed by formatTariff(4.5).
        tariffText = if (item.nmT1 != null && item.vlT1Tariff != null) {
            tariffText.plus(item.nmT1 + " " + formatTariff(item.vlT1Tariff!!))
        } else tariffText

        tariffText = if (item.nmT2 != null && item.vlT2Tariff != null) {
            tariffText.plus("\n"+item.nmT2 + " " + formatTariff(item.vlT2Tariff!!))
        } else tariffText

        tariffText = if (item.nmT3 != null && item.vlT3Tariff != null) {
            tariffText.plus("\n"+item.nmT3 + " " + formatTariff(item.vlT3Tariff!!))
        } else tariffText

        tariffText = if (item.nmT1Within != null && item.vlT1TariffWithin != null) {
            tariffText.plus("\n"+item.nmT1Within + " " + formatTariff(item.vlT1TariffWithin!!))
        } else tariffText

        tariffText = if (item.nmT2Within != null && item.vlT2TariffWithin != null) {
            tariffText.plus("\n"+item.nmT2Within + " " + formatTariff(item.vlT2TariffWithin!!))
        } else tariffText

        tariffText = if (item.nmT3Within != null && item.vlT3TariffWithin != null) {
            tariffText.plus("\n"+item.nmT3Within + " " + formatTariff(item.vlT3TariffWithin!!))
        } else tariffText

        tariffView.text = tariffText
    }

    /**
     * Joins the currency-formatted amount and the tariffUnit string with a single space between
     * them.
     */
    private fun formatTariff(value: Float): String {
        val currency = FormatUtils.formatAmountWithCurrency(value, context)
        val kwh = context.getString(ResourceIds.tariffUnit)
        return "$currency $kwh"
    }
}
