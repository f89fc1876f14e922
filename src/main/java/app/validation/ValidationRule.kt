package app.validation

/**
 * Rules implement only matches. isValid is derived from it.
 */
interface ValidationRule<T> {
    fun matches(value: T): Boolean

    // true, когда значение не проходит правило
    fun isValid(value: T): Boolean = !matches(value)
}
