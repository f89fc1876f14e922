/*
 * Maps a type code string to a DataType; null or unmatched codes yield UNDEFINED.
 */
package app.format

enum class DataType(val code: String) {
    DATETIME("datetime"),
    NUMERIC("numeric"),
    STRING("string"),
    UNDEFINED("");

    companion object {
        fun fromCode(code: String?): DataType {
            return values().firstOrNull { it.code == code } ?: UNDEFINED
        }
    }
}
