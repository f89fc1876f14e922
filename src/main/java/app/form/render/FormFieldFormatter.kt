/*
 * Turns form metadata regions and JSON data rows into titled UiNode values. For each region, the
 * listed source keys are read from one row and formatted by their data type. The results are
 * substituted into the region's pattern as $0, $1 and so on. A region whose keys are all missing
 * is dropped. The entry helpers choose the row: the first element of a "data" array, or each
 * element of a given array when building groups.
 */
package app.form.render

import app.format.DataType
import app.client.core.util.ext.asObject
import app.client.core.util.ext.getNonNullMember
import app.core.ui.logError
import app.client.core.util.ext.parseDate
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.valledex.lkkcomu.domain.entity.common.UiNode
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats templates by substituting positional placeholders with typed values,
 * and builds [UiNode] lists from JSON data.
 */
object FormFieldFormatter {

    /**
     * One raw value with its type, the number of decimal digits used for numbers, and an optional
     * date pattern.
     */
    data class UiElement(
        val value: String,
        val type: DataType,
        val precision: Int,
        val format: String?
    )

    /**
     * Example: value "3.5", a type code that maps to NUMERIC, and pattern "$0 m3" give "3,50 m3"
     * with the default two digits.
     */
    fun formatValue(value: String, type: String, pattern: String, precision: Int = 2): String =
        fillPlaceholders(
            pattern = pattern,
            values = formatValues(
                listOf(UiElement(value, DataType.fromCode(type), precision, null))
            )
        )

    fun fillPattern(pattern: String, data: List<UiElement?>): String =
        fillPlaceholders(pattern, formatValues(data))

    fun buildUiNodes(regions: List<UIField>, dataJson: JsonElement?): List<UiNode> =
        regions.mapNotNullTo(mutableListOf<UiNode>()) { region ->
            val fields = region.src?.map { src ->
                dataJson?.asObject()?.getNonNullMember(src.key)?.let {
                    UiElement(it.asString, DataType.fromCode(src.type), src.precision, src.format)
                }
            }.orEmpty()
            val pattern = region.pattern.orEmpty()
            /**
             * The region is kept only if at least one source value was found; missing values
             * become empty text in the pattern.
             */
            if (fields.isNotEmpty() && fields.any { it != null })
                UiNode(region.title.orEmpty(), fillPattern(pattern, fields))
            else null
        }.trimScheduledDateValue()

    // Trims the value of the first node whose title mentions the scheduled date; the list is changed in place.
    fun MutableList<UiNode>.trimScheduledDateValue(): List<UiNode> = also { nodes ->
        val index = nodes.indexOfFirst { it.title.contains("Плановая дата снятия КП:") }
        // Only the first matching node is trimmed; if nothing matches, the list is returned
        // unchanged.
        if (index >= 0) {
            nodes[index] = nodes[index].let { it.copy(value = it.value.trim()) }
        }
    }

    fun buildUiNodesFromJson(jsonObject: JsonObject?, ui: List<UIField>?): List<UiNode>? {
        return buildUiNodes(
            regions = ui ?: return emptyList(),
            dataJson = jsonObject
                ?.getAsJsonArray("data")
                ?.firstOrNull()
        )
    }

    fun buildUiNodeGroups(jsonArray: JsonArray?, ui: List<UIField>?): List<List<UiNode>> =
        jsonArray
            ?.mapNotNull { row ->
                buildUiNodes(
                    regions = ui ?: return@mapNotNull null,
                    dataJson = row
                )
            }
            .orEmpty()

    // Replaces $0, $1, ... in the pattern with the values at those positions.
    fun fillPlaceholders(pattern: String, values: List<String?>): String {
        var out = pattern
        // Null values become empty text, and placeholders with no matching value stay in the
        // output as written.
        values.forEachIndexed { i, v ->
            val placeholder = "\$$i"
            out = out.replace(placeholder, v.orEmpty(), false)
        }
        return out
    }

    fun formatValues(values: List<UiElement?>): List<String?> =
        values.map { value ->
            val type = value?.type ?: return@map null
            when {
                // Example: precision 1 and "2.46" give "2,5". Text that is not a number is logged
                // and becomes empty.
                type == DataType.NUMERIC -> try {
                    String.format("%." + value.precision + "f", value.value.toFloat()).replace(".", ",")
                } catch (ex: NumberFormatException) {
                    logError(ex)
                    ""
                }
                type == DataType.DATETIME -> {
                    // Lower-case month and hour patterns from the metadata are mapped to
                    // SimpleDateFormat's MM and HH. With no pattern, the value is shown as day,
                    // month and year.
                    val formatSD = (value.format
                        ?.replace("dd.mm.yyyy", "dd.MM.yyyy", false)
                        ?.replace("hh:mm", "HH:mm", false)
                        ?: "dd.MM.yyyy")
                    SimpleDateFormat(formatSD, Locale.forLanguageTag("ru"))
                        .format(parseDate(value.value))
                }
                // Strings pass through unchanged. Other types yield null, which fillPlaceholders
                // turns into empty text.
                type == DataType.STRING || type == DataType.UNDEFINED -> value.value
                else -> null
            }
        }
}
