// Stand-in for the library com.ironz:binaryprefs (Persistable), which no registry here serves.
package com.ironz.binaryprefs.serialization.serializer.persistable;

import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput;
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput;

/** An object that writes itself to, and reads itself from, a binary preference value. */
public interface Persistable {

    void writeExternal(DataOutput out);

    void readExternal(DataInput in);

    Persistable deepClone();
}
