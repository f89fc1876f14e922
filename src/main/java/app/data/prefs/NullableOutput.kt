package app.data.prefs

import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput

/* Functions writing nullable values to [DataOutput],
   a default value is written in place of null. */

/**
 * Writes [value] to [output], or an empty string when it is null.
 */
fun writeString(value: String?, output: DataOutput) {
    // A reader cannot tell a stored null from an empty string, 0, 0f or false.
    output.writeString(value.orEmpty())
}

/**
 * Writes [value] to [output], or 0 when it is null.
 */
fun writeInt(value: Int?, output: DataOutput) {
    output.writeInt(value ?:0)
}

/**
 * Writes [value] to [output], or 0 when it is null.
 */
fun writeFloat(value: Float?, output: DataOutput) {
    output.writeFloat(value ?: 0f)
}

/**
 * Writes [value] to [output], or false when it is null.
 */
fun writeBoolean(value: Boolean?, output: DataOutput) {
    output.writeBoolean(value ?: false)
}
