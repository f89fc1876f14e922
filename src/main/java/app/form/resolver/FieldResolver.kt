/*
 * Fills UIField templates from an item. Subclasses supply how a src key maps to text and to a
 * positive flag, and resolveFields returns copies with value and isPositive set.
 */
package app.form.resolver

import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField

abstract class FieldResolver<T> {

    abstract fun lookupValue(src: String?, item: T): String?

    abstract fun isPositive(src: String?, item: T): Boolean

    /**
     * Copies each field with its pattern's PATTERN_KEY marks replaced, in order, by the values of its src keys.
     */
    fun resolveFields(fields: List<UIField>?, item: T): List<UIField> = fields.orEmpty().map { field ->
        var value = field.pattern ?: UIField.PATTERN_KEY
        // A failed lookup becomes empty text; src keys beyond the marks change nothing, and marks
        // beyond the keys stay in the value.
        field.src.orEmpty().forEach { value = value.replaceFirst(UIField.PATTERN_KEY, lookupValue(it.key, item).orEmpty()) }
        // isPositive looks only at the first src key and is false when there is none.
        field.copy(value = value, isPositive = field.src?.firstOrNull()?.let { isPositive(it.key, item) } ?: false)
    }
}
