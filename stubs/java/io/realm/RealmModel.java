// Stand-in for the library io.realm:realm-android-library (RealmModel), whose native library does not load on the JVM.
package io.realm;

/** Marks a class whose objects can be stored in a {@link Realm}. */
public interface RealmModel {
}
