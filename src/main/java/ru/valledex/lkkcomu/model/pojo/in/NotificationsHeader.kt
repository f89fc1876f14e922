/*
 * Holds the header text and the criticality flag for a contract's notifications. It can be stored
 * through binaryprefs' Persistable and through Java serialization, and Contract uses Java
 * serialization to put it into a Parcel. writeExternal writes the text first and the flag second
 * through the app.data.prefs helpers.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import app.data.prefs.writeBoolean
import app.data.prefs.writeString
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import kotlin.reflect.KClass

data class NotificationsHeader(
    var notificationsHeader: String? = null,
    var isCritical: Boolean = false
) : Persistable, java.io.Serializable {

    /**
     * copy() is enough for a deep clone because both fields are immutable values, so the clone
     * shares no mutable state.
     */
    override fun deepClone(): NotificationsHeader = copy()

    override fun readExternal(input: DataInput) {
        // Values are read by matching the field type against primitive types only;
        // any other type is unsupported
        val headerType: KClass<*> = String::class
        notificationsHeader = when (headerType) {
            Boolean::class -> input.readBoolean() as String
            Byte::class -> input.readByte() as String
            Short::class -> input.readShort() as String
            Char::class -> input.readChar() as String
            Int::class -> input.readInt() as String
            Long::class -> input.readLong() as String
            Float::class -> input.readFloat() as String
            Double::class -> input.readDouble() as String
            else -> throw NotImplementedError()
        }
        // The type is fixed to Boolean, so the first branch is taken and a single boolean is read.
        val criticalType: KClass<*> = Boolean::class
        isCritical = when (criticalType) {
            Boolean::class -> input.readBoolean()
            Byte::class -> input.readByte() as Boolean
            Short::class -> input.readShort() as Boolean
            Char::class -> input.readChar() as Boolean
            Int::class -> input.readInt() as Boolean
            Long::class -> input.readLong() as Boolean
            Float::class -> input.readFloat() as Boolean
            Double::class -> input.readDouble() as Boolean
            else -> throw NotImplementedError()
        }
    }

    override fun writeExternal(output: DataOutput) {
        // The text goes before the flag, which is the order readExternal reads the fields in.
        writeString(notificationsHeader, output)
        writeBoolean(isCritical, output)
    }
}
