/*
 * Binds one contract to a list row: the title, first address, payment method, financial status,
 * price data from the first contract row, and a promotions-and-presents summary with one styled
 * discount label per promotion. Because holders are recycled, each bind resets every view it
 * touches. Tapping the toggle row expands or collapses the extra section through
 * updateExtraVisibility, using flags captured during bind.
 */
package app.feature.vl.order.details

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.base.FlagsRes
import app.base.ResourceIds
import app.base.ViewIds
import app.catalog.order.service.ServicePriceType
import app.core.ui.ViewUtils
import app.core.ui.fromHtml
import app.core.util.FormatUtils
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo

/**
 * Обработчик договора.
 *
 * @param paymentClick оповещает целевой экран о клике на кнопку оплаты
 * @param billPrintClick оповещает целевой экран о клике на кнопку печати счета
 */
class DogovorInfoViewHolder(
    view: View, val paymentClick: (DogovorInfo) -> Unit, val billPrintClick: (Long) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up once per holder and reused across binds.
     */
    val titleText: TextView = itemView.findViewById(ViewIds.contractTitle)
    val addressText: TextView = itemView.findViewById(ViewIds.contractAddress)
    val paymentMethodText: TextView = itemView.findViewById(ViewIds.contractPaymentMethod)
    val finStatusText: TextView = itemView.findViewById(ViewIds.contractFinStatus)
    val payButton: Button = itemView.findViewById(ViewIds.jalbeTiaButtonPay)
    val billButton: Button = itemView.findViewById(ViewIds.jalbeTiaButtonBill)
    val contractContainer: Group = itemView.findViewById(ViewIds.orderInfoContractContainer)
    val unitNameText: TextView = itemView.findViewById(ViewIds.contractUnitName)
    val priceLabelText: TextView = itemView.findViewById(ViewIds.contractPriceLabel)
    val priceSumLabelText: TextView = itemView.findViewById(ViewIds.contractSumLabel)
    val contractSumText: TextView = itemView.findViewById(ViewIds.contractSum)
    val priceSumText: TextView = itemView.findViewById(ViewIds.contractPrice)
    val countText: TextView = itemView.findViewById(ViewIds.contractCount)
    val promoContainer: LinearLayout = itemView.findViewById(ViewIds.promoContainer)
    val presentDescriptionDogovorText: TextView = itemView.findViewById(ViewIds.itemPresentDescriptionDogovorInfo)
    val presentDescriptionText: TextView = itemView.findViewById(ViewIds.presentDescriptionTextView)
    val presentContainer: LinearLayout = itemView.findViewById(ViewIds.orderInfoToggle)
    val extraInfoContainer: Group = itemView.findViewById(ViewIds.orderInfoExtraContainer)
    val arrowImage: ImageView = itemView.findViewById(ViewIds.orderInfoArrow)

    /**
     * Toggles the extra section: a visible section is collapsed with its texts and both buttons
     * hidden; a gone section is reopened, showing only the parts whose flag is true.
     */
    fun updateExtraVisibility(
        anyPresent: Boolean,
        anyPromo: Boolean,
        payButtonVisible: Boolean,
        billButtonVisible: Boolean
    ) {
        if (ViewUtils.isVisible(extraInfoContainer)) {
            ViewUtils.hide(extraInfoContainer)
            ViewUtils.hide(presentDescriptionDogovorText)
            ViewUtils.hide(presentDescriptionText)
            // The arrow angle marks the state: 270 when collapsed, 0 when expanded.
            arrowImage.rotation = 270f
            ViewUtils.hide(payButton)
            ViewUtils.hide(billButton)
        } else if (extraInfoContainer.visibility == View.GONE) {
            ViewUtils.show(extraInfoContainer)
            if (anyPresent) ViewUtils.show(presentDescriptionDogovorText)
            if (anyPromo) ViewUtils.show(presentDescriptionText)
            if (payButtonVisible) ViewUtils.show(payButton)
            if (billButtonVisible) ViewUtils.show(billButton)
            arrowImage.rotation = 0f
        }
    }

    /**
     * A null address list or payment method becomes empty text, and only the first address is
     * shown.
     */
    fun bind(item: DogovorInfo) {
        // Заголовок
        titleText.text = itemView.context.getString(ResourceIds.contractNumberTitle, item.nnContract)

        // Адреса
        addressText.text = item.addresses?.firstOrNull() ?: ""

        // Способ оплаты
        paymentMethodText.text = item.nmPaymentMethod ?: ""

        // Статус оплаты
        finStatusText.text = itemView.context.getString(ResourceIds.finStatusTitle, item.nmFinStatus)

        // Кнопки
        val payButtonVisible = item.payUrl != null && item.payButtonVisible
        // The button is hidden when the item has no pay link, so a recycled holder does not keep
        // the pay button of a previous item.
        if (payButtonVisible) {
            ViewUtils.show(payButton)
            // The listener is replaced on each bind, so it always reports the item bound last.
            payButton.setOnClickListener { paymentClick(item) }
        } else {
            ViewUtils.hide(payButton)
        }
        val billButtonVisible = item.billButtonVisible
        ViewUtils.setVisible(billButton, !billButtonVisible)
        // The bill callback receives only the contract id.
        billButton.setOnClickListener { billPrintClick(item.idContract) }

        // Информация о договоре
        val contractRows = item.contractRows
        // Null or empty rows hide the contract block; otherwise only the first row is shown.
        if (contractRows.isNullOrEmpty()) {
            ViewUtils.hide(contractContainer)
        } else  {
            val row = contractRows[0]
            ViewUtils.show(contractContainer)
            unitNameText.text = row.nmUnit
            // A kdTpPrice equal to code 2 shows the tariff text as the contract sum and the row's
            // nmTpPrice string as the price; any other code formats smContract and smPriceWithNds
            // as currency.
            if (row.kdTpPrice == ServicePriceType.SERVICE_PRICE_TYPE_TP_ROW.code) {
                priceLabelText.text = itemView.context.getText(ResourceIds.priceLabel)
                priceSumLabelText.text = itemView.context.getString(ResourceIds.sumLabel)
                contractSumText.text = itemView.context.getString(ResourceIds.contractSumByTariff)
                priceSumText.text = row.nmTpPrice
            } else {
                priceLabelText.text = itemView.context.getText(ResourceIds.priceLabel)
                priceSumLabelText.text = itemView.context.getString(ResourceIds.sumLabel)
                contractSumText.text = FormatUtils.formatAmountWithCurrency(item.smContract, itemView.context)
                priceSumText.text = FormatUtils.formatAmountWithCurrency(row.smPriceWithNds, itemView.context)
            }
            countText.text = row.nnCount.toString()
        }

        // Информация об акциях и подарках
        var promoCount = 0

        // A null present list counts as empty.
        val vlPresentList = item.vlPresent ?: emptyList()
        val vlPromo = item.vlPromo
        val vlData = SpannableStringBuilder()
        // The bold header is added once when there is at least one promotion or present.
        if (!vlPromo.isNullOrEmpty() || vlPresentList.isNotEmpty()) {
            vlData.append("<b>Акции:</b><br>".fromHtml())
        }
        promoContainer.removeAllViews()
        vlPromo?.forEach {
            // A promotion with an empty name adds no text line but still gets a discount label.
            if (it.nmPromo.isNotEmpty()) {
                vlData.append(" - ${it.nmPromo}<br>".fromHtml())
            }
            val style: Int
            val priseSum: String
            // Discounts are shown negated; percent ones go through toInt first, so 12.5 becomes 12
            // and is shown as -12.
            if (it.prPercent) {
                style = FlagsRes.percentDiscountStyle
                priseSum = FormatUtils.formatQuantity(-it.smDiscount.toInt(), itemView.context)
            } else {
                style = FlagsRes.amountDiscountStyle
                priseSum = FormatUtils.formatAmountWithCurrency(-it.smDiscount, itemView.context)
            }
            // The fourth constructor argument applies the percent or amount style resource to the
            // label.
            val priseValue = TextView(itemView.context, null, 0, style)
            ViewUtils.show(priseValue)
            priseValue.text = priseSum
            // Отступ слева у всех значений скидки, кроме первого
            val margin = if (promoCount++ > 0) 40 else 0
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(margin, 0, 0, 0)
            // promoContainer is cleared before the loop, so a recycled holder shows only this
            // item's discount values.
            promoContainer.addView(priseValue, params)
        }
        // Present names follow the promotion lines in the same text.
        if (vlPresentList.isNotEmpty()) {
            ViewUtils.show(presentDescriptionDogovorText)
            vlPresentList.forEach {
                vlData.append(" - ${it.nmPresent}<br>".fromHtml())
            }
            this.presentDescriptionText.text = vlData
        } else {
            ViewUtils.hide(presentDescriptionDogovorText)
        }
        // The summary text is hidden when it has neither a header nor any lines.
        if (vlData.isNotEmpty()) {
            ViewUtils.show(this.presentDescriptionText)
            this.presentDescriptionText.text = vlData
        } else {
            ViewUtils.hide(this.presentDescriptionText)
            this.presentDescriptionText.text = vlData
        }
        // The listener captures this bind's flags; the promo flag is true whenever any promotion
        // exists, even if every name was empty.
        presentContainer.setOnClickListener {
            updateExtraVisibility(vlPresentList.isNotEmpty(), promoCount > 0, payButtonVisible, billButtonVisible)
        }
    }
}
