/*
 * Supplies form field text for a MoeIndicationsItem as a FieldResolver subclass. lookupValue turns
 * a metadata source key into the matching item property as a string, and isPositive marks no field
 * as positive. MoeIndicationsMapper creates this formatter and passes it the metadata field
 * groups.
 */
package app.form.indication

import app.core.ui.logError
import app.form.resolver.FieldResolver
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem
import java.util.Locale

class MoeIndicationsFormatter : FieldResolver<MoeIndicationsItem>() {

    /**
     * Returns null when src is null or matches no known key. String properties are passed through
     * unchanged and may be null. Other properties are converted with toString().
     */
    override fun lookupValue(src: String?, item: MoeIndicationsItem): String? {
        var value: String? = null
        if (src != null) {
            when (src) {
                "nm_indication_state" -> {
                    value = item.nmIndicationState
                }
                "dt_epd" -> {
                    value = item.dtEpd
                }
                "pr_sign_inclusion" -> {
                    value = item.prSignInclusion.toString()
                }
                "dt_indication" -> {
                    value = item.dtIndication
                }
                "nm_counter_zn" -> {
                    value = item.nmCounterZn
                }
                "id_counter_zn" -> {
                    value = item.idCounterZn.toString()
                }
                "nm_counter" -> {
                    value = item.nmCounter
                }
                "id_counter" -> {
                    value = item.idCounter.toString()
                }
                "id_indication" -> {
                    value = item.idIndication.toString()
                }
                "nm_indication_sourse" -> {
                    value = item.nmIndicationSourse
                }
                "nm_pu" -> {
                    value = item.nmPu
                }
                "nn_pu" -> {
                    value = item.nnPu.toString()
                }
                "nm_service" -> {
                    value = item.nmService
                }
                "id_service" -> {
                    value = item.idService.toString()
                }
                "nm_measure_unit" -> {
                    value = item.nmMeasureUnit
                }
                "vl_indication" -> {
                    try {
                        // Locale.US keeps a dot as the decimal separator whatever the device
                        // locale is, and %.2f keeps two decimals, so 3.14159 becomes "3.14". If %f
                        // cannot format the value, Formatter throws
                        // IllegalFormatConversionException, a subclass of
                        // IllegalArgumentException. That exception is logged and value stays null.
                        value = String.format(Locale.US, "%.2f", item.vlIndication)
                    } catch (e: IllegalArgumentException) {
                        logError(e)
                    }
                }
                "nm_factory" -> {
                    value = item.nmFactory
                }
            }
        }
        return value
    }

    /**
     * Always false for indication items, whatever the key is.
     */
    override fun isPositive(src: String?, item: MoeIndicationsItem): Boolean {
        return false
    }
}
