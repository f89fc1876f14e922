// Stand-in for the library com.ironz:binaryprefs (DataInput), which no registry here serves.
package com.ironz.binaryprefs.serialization.serializer.persistable.io;

/** Reads the values of a {@code Persistable} in the order they were written. */
public interface DataInput {

    boolean readBoolean();

    byte readByte();

    short readShort();

    char readChar();

    int readInt();

    long readLong();

    float readFloat();

    double readDouble();

    String readString();
}
