package app.validation

/**
 * Rules implement only matches. isInvalid is derived from it.
 */
interface ValidationRule<T> {
    fun matches(value: T): Boolean

    // true, когда значение не проходит правило
    fun isInvalid(value: T): Boolean = !matches(value)
}
