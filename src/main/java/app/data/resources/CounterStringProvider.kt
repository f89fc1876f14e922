/*
 * Builds counter texts from the string and plural resources of the given context. Some getters go
 * through the getStringResource helper, while others call context.getString directly.
 */
package app.data.resources

import android.content.Context
import app.R
import app.core.ui.getStringResource
import app.resources.LocalizedText

class CounterStringProvider(
    private val context: Context
) : LocalizedText {
    override fun getTitle(): String = context.getStringResource(R.string.counter_failed)

    override fun getSubtitle(): String = context.getString(R.string.moe_counter_empty_value)

    override fun getHint(): String = context.getStringResource(R.string.counter_count_hint)

    override fun getButtonText(): String = context.getString(R.string.counters_no_data)

    override fun formatPair(nmMeter: String, nmMpi: String): String {
        return when {
            nmMeter == null && nmMpi == null -> ""
            nmMpi == null -> nmMeter ?: ""
            else -> context.getString(R.string.mes_counter_header, nmMeter, nmMpi)
        }
    }
    /**
     * days both chooses the plural form of unavailable_mes_indication for the current locale and
     * fills the second format argument; message fills the first.
     */
    override fun formatCount(message: String, days: Int): String {
        return  context.resources.getQuantityString(R.plurals.unavailable_mes_indication, days, message, days)
    }
}
