/*
 * Builds UiNodeMeta entries from UIField definitions by filling each field's src elements with
 * values looked up by key. mapJsonFields turns the JSON object into key/value pairs and hands them
 * to mapFields. A field is kept only if it has a pattern and a non-empty src list, and, when the
 * pattern has $ markers, at least one of them got a value.
 */
package app.core.util

import app.catalog.mapper.toUiSrcElement
import org.json.JSONObject
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField

object UiFieldMapper {

    fun mapJsonFields(json: JSONObject?, fields: List<UIField>?): List<UiNodeMeta>? {
        val fieldValues = mutableListOf<Pair<String, Any>>()

        json?.keys()?.forEach { key ->
            val value = json[key]
            fieldValues.add(key to value)
        }

        return fields?.let {
            mapFields(it, fieldValues)
        }
    }

    fun mapFields(fields: List<UIField>, fieldValues: List<Pair<String, Any?>>): List<UiNodeMeta> =
        fields.mapNotNull { field ->
            val uiSrcList = field.src?.map { it.toUiSrcElement() }
            // Example: title "$ of $" and pattern "$" give counts 2 and 1, so the first loop
            // visits indices 0..2 and the second 2..3; getOrNull skips indices past the list.
            val titleSrcCount = field.title?.count { it == '$' } ?: 0
            val patternSrcCount = field.pattern?.count { it == '$' } ?: 0
            val srcCount = titleSrcCount + patternSrcCount
            var isValueSrcNotEmpty = false

            //предзаполняем uiSrc значениями
            for (index in 0..titleSrcCount) {
                uiSrcList?.getOrNull(index)?.let { uiField ->
                    val fieldValue = fieldValues.firstOrNull { it.first == uiField.key }?.second
                    // JSON nulls, absent keys and empty strings leave the element's existing value
                    // unchanged.
                    if (fieldValue != JSONObject.NULL && !fieldValue?.toString().isNullOrEmpty()) {
                        uiField.value = fieldValue.toString()
                    }
                }
            }

            for (index in titleSrcCount..srcCount) {
                uiSrcList?.getOrNull(index)?.let { uiField ->
                    val fieldValue = fieldValues.firstOrNull { it.first == uiField.key }?.second
                    if (fieldValue != JSONObject.NULL && !fieldValue?.toString().isNullOrEmpty()) {
                        uiField.value = fieldValue.toString()
                        isValueSrcNotEmpty = true
                    }
                }
            }

            // With no $ markers in the pattern, no filled value is needed to keep the field.
            if (patternSrcCount == 0) {
                isValueSrcNotEmpty = true
            }


            if (field.pattern != null && (uiSrcList?.isNotEmpty() == true) &&
                isValueSrcNotEmpty
            ) {
                UiNodeMeta(field.title.orEmpty(), field.pattern!!, uiSrcList)
            } else {
                null
            }
        }
}
