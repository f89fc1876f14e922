/*
 * Reads one value of the reified type T from a DataInput by matching T's classifier against eight
 * primitive types and String, then calling the matching read method; any other type throws
 * NotImplementedError.
 */
package app.data.prefs

import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import kotlin.reflect.typeOf

@Suppress("UNCHECKED_CAST")
inline fun <reified T> DataInput.readValue(): T = when (typeOf<T>().classifier) {
    Boolean::class -> readBoolean() as T
    Byte::class -> readByte() as T
    Short::class -> readShort() as T
    Char::class -> readChar() as T
    Int::class -> readInt() as T
    Long::class -> readLong() as T
    Float::class -> readFloat() as T
    Double::class -> readDouble() as T
    String::class -> readString() as T
    else -> throw NotImplementedError()
}
