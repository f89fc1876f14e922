// Stand-in for the library io.realm:realm-android-library (RealmObject), whose native library does not load on the JVM.
package io.realm;

/** Base class of the stored model classes; their fields are the stored values. */
public abstract class RealmObject implements RealmModel {
}
