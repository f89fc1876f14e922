// Stand-in for the library com.ironz:binaryprefs (DataOutput), which no registry here serves.
package com.ironz.binaryprefs.serialization.serializer.persistable.io;

/**
 * Writes the values of a {@code Persistable}. The app calls the writers by their obfuscated
 * letters: {@code a} = writeInt, {@code b} = writeFloat, {@code c} = writeString,
 * {@code d} = writeBoolean.
 */
public interface DataOutput {

    void writeInt(int value);

    void writeFloat(float value);

    void writeString(String value);

    void writeBoolean(boolean value);

    /** Obfuscated name of {@link #writeInt(int)}. */
    default void a(int value) {
        writeInt(value);
    }

    /** Obfuscated name of {@link #writeFloat(float)}. */
    default void b(float value) {
        writeFloat(value);
    }

    /** Obfuscated name of {@link #writeString(String)}. */
    default void c(String value) {
        writeString(value);
    }

    /** Obfuscated name of {@link #writeBoolean(boolean)}. */
    default void d(boolean value) {
        writeBoolean(value);
    }
}
