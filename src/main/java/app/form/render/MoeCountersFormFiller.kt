/*
 * Gathers every field name and src key from nested form metadata in lower case, then sets to null
 * each String field of a MoeCountersInfo whose JSON key is not among them. The counter is changed
 * in place.
 */
package app.form.render

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

class MoeCountersFormFiller {

    // Text fields whose JSON key no metadata field names or reads are set to null.
    fun clearAbsentFields(counter: MoeCountersInfo, metadata: List<UiMetaData>) {
        val keys = HashSet<String>()
        metadata.forEach { collectKeys(it, keys) }
        // declaredFields covers only fields declared on MoeCountersInfo itself, not inherited
        // ones, and only fields typed exactly String are touched.
        counter.javaClass.declaredFields
            .filter { it.type == String::class.java }
            .forEach { field ->
                val key = field.getAnnotation(SerializedName::class.java)?.value ?: return@forEach
                // Matching ignores case: a metadata key "NN_X" keeps a field annotated "nn_x".
                if (key.lowercase() !in keys) {
                    // Needed because the fields are reached by reflection and may be private.
                    field.isAccessible = true
                    field.set(counter, null)
                }
            }
    }

    private fun collectKeys(data: UiMetaData, keys: MutableSet<String>) {
        collectKeys(data.fields, keys)
        data.metaData?.forEach { collectKeys(it, keys) }
    }

    /**
     * Recurses into each field's child fields, so keys at any depth count.
     */
    private fun collectKeys(fields: List<UIField>?, keys: MutableSet<String>) {
        fields?.forEach { field ->
            field.name?.let { keys += it.lowercase() }
            field.src?.forEach { src -> src.key?.let { keys += it.lowercase() } }
            collectKeys(field.fields, keys)
        }
    }
}
