/*
 * Maps a format code string to a ValueFormat constant by exact, case-sensitive match.
 */
package app.format

enum class ValueFormat(val code: String) {
    ABS_RED("abs_red"),
    ABS_GREEN("abs_green"),
    NEG_GREEN_POS_RED("neggreen_posred"),
    NEG_RED_POS_GREEN("negred_posgreen"),
    NEG_RED_POS_GREEN_WOABS("negred_posgreen_woabs"),
    NEG_GREEN_POS_RED_WOZERO("neggreen_posred_wozero"),
    NUMERIC_DATE_FORMAT("dd.mm.yyyy"),
    MONTH_DATE_FORMAT("mmmm yyyy"),
    DEFAULT("default"),
    UNDEFINED("");

    companion object {
        fun fromCode(code: String?): ValueFormat {
            // The first constant whose code equals the input wins; null or unmatched codes fall
            // back to UNDEFINED.
            return values().firstOrNull { it.code == code } ?: UNDEFINED
        }
    }
}
