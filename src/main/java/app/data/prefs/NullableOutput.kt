package app.data.prefs

import d.k.a.b.a.a.b.b_2

/* Functions writing nullable values to [b_2],
   a default value is written in place of null. */

/**
 * Writes [value] to [output], or an empty string when it is null.
 */
fun writeString(value: String?, output: b_2) {
    // A reader cannot tell a stored null from an empty string, 0, 0f or false.
    output.c(value.orEmpty())
}

/**
 * Writes [value] to [output], or 0 when it is null.
 */
fun writeInt(value: Int?, output: b_2) {
    output.a(value ?:0)
}

/**
 * Writes [value] to [output], or 0 when it is null.
 */
fun writeFloat(value: Float?, output: b_2) {
    output.b(value ?: 0f)
}

/**
 * Writes [value] to [output], or false when it is null.
 */
fun writeBoolean(value: Boolean?, output: b_2) {
    output.d(value ?: false)
}
