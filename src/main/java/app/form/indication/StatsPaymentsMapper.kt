/*
 * Converts MES, TKO and MOE payment entries into PaymentHistoryItem rows for a payment history
 * list. Each builder first looks up the date, status and sum field metadata once with
 * findFieldMeta. It then formats each entry's values with FormFieldFormatter using that metadata's
 * type, pattern and precision. MES reads its status from "nm_status", while TKO and MOE read it
 * from "nm_pay_state".
 */
package app.form.indication

import app.charges.adapter.PaymentHistoryItem
import app.form.render.FormFieldFormatter
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoePaymentItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoPaymentItem

object StatsPaymentsMapper {

    fun buildMesPayments(
        payedItems: List<StatsMesPayedItem>,
        uiMetadata: List<UiMetaData>
    ): List<PaymentHistoryItem> {
        val result = mutableListOf<PaymentHistoryItem>()

        // Metadata is resolved once per call and shared by every row. A key that is not found
        // gives empty type and pattern values and precision 0.
        val dateMeta = findFieldMeta(uiMetadata, "dt_pay")
        val statusMeta = findFieldMeta(uiMetadata, "nm_status")
        val sumMeta = findFieldMeta(uiMetadata, "sm_pay")

        payedItems.forEach {
            val historyItem = PaymentHistoryItem()
            historyItem.payDate = FormFieldFormatter.formatValue(it.dtPay, dateMeta.type, dateMeta.patten)
            historyItem.payStatus = FormFieldFormatter.formatValue(it.nmStatus, statusMeta.type, statusMeta.patten)
            // When no paid amount is present, paySum is not assigned and keeps
            // PaymentHistoryItem's default.
            val payed = it.smPayed.getOrNull()
            if (payed != null) {
                historyItem.paySum = FormFieldFormatter.formatValue(
                    payed.toString(), sumMeta.type, sumMeta.patten, sumMeta.precision
                )
            }
            result.add(historyItem)
        }

        return result
    }

    fun buildTkoPayments(
        payedItems: List<StatsTkoPaymentItem>,
        uiMetadata: List<UiMetaData>
    ): List<PaymentHistoryItem> {
        val result = mutableListOf<PaymentHistoryItem>()

        val dateMeta = findFieldMeta(uiMetadata, "dt_pay")
        val statusMeta = findFieldMeta(uiMetadata, "nm_pay_state")
        val sumMeta = findFieldMeta(uiMetadata, "sm_pay")

        payedItems.forEach {
            val historyItem = PaymentHistoryItem()
            // A null date, state or sum skips that assignment, so the row keeps its default for
            // that property.
            it.dtPay?.let { data ->
                historyItem.payDate = FormFieldFormatter.formatValue(data, dateMeta.type, dateMeta.patten)
            }
            it.nmPayState?.let { state ->
                historyItem.payStatus = FormFieldFormatter.formatValue(state, statusMeta.type, statusMeta.patten)
            }
            it.smPay?.let { pay ->
                historyItem.paySum =
                    FormFieldFormatter.formatValue(pay.toFloat().toString(), sumMeta.type, sumMeta.patten, sumMeta.precision)
            }

            result.add(historyItem)
        }

        return result
    }

    /**
     * Same steps and metadata keys as buildTkoPayments, applied to MOE entries.
     */
    fun buildMoePayments(
        payedItems: List<StatsMoePaymentItem>,
        uiMetadata: List<UiMetaData>
    ): List<PaymentHistoryItem> {
        val result = mutableListOf<PaymentHistoryItem>()

        val dateMeta = findFieldMeta(uiMetadata, "dt_pay")
        val statusMeta = findFieldMeta(uiMetadata, "nm_pay_state")
        val sumMeta = findFieldMeta(uiMetadata, "sm_pay")

        payedItems.forEach {
            val historyItem = PaymentHistoryItem()
            it.dtPay?.let { data ->
                historyItem.payDate = FormFieldFormatter.formatValue(data, dateMeta.type, dateMeta.patten)
            }
            it.nmPayState?.let { state ->
                historyItem.payStatus = FormFieldFormatter.formatValue(state, statusMeta.type, statusMeta.patten)
            }
            it.smPay?.let { pay ->
                historyItem.paySum =
                    FormFieldFormatter.formatValue(pay.toFloat().toString(), sumMeta.type, sumMeta.patten, sumMeta.precision)
            }

            result.add(historyItem)
        }

        return result
    }

    /**
     * Searches only the first field group of the first UiMetaData entry, matching each field on
     * the key of its first src entry. For example, a field whose first src has key "sm_pay" and
     * precision 2 yields a PaymentsMeta with precision 2. If nothing matches, or the metadata is
     * null, the result holds "" for pattern and type and 0 for precision.
     */
    private fun findFieldMeta(meta: List<UiMetaData>?, key: String): PaymentsMeta {
        val field = meta?.firstOrNull()
            ?.metaData?.firstOrNull()
            ?.fields?.firstOrNull {
                it.src?.firstOrNull()?.key == key
            }

        return PaymentsMeta(
            field?.pattern ?: "",
            field?.src?.firstOrNull()?.type ?: "",
            field?.src?.firstOrNull()?.precision ?: 0
        )
    }

    /**
     * The value built from a field's pattern is stored under the property name patten.
     */
    data class PaymentsMeta(
        val patten: String,
        val type: String,
        val precision: Int
    )
}
