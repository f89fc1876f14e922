// Stand-in for the library io.realm:realm-android-library (RealmResults), whose native library does not load on the JVM.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The objects a query found, in insertion order. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    /**
     * A fixed list; Realm's results are live and follow later changes to the stored objects.
     */
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Deletes these objects from the Realm; true if there were any. Needs a transaction. */
    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction();
        if (objects.isEmpty()) {
            return false;
        }
        Realm.remove(objects);
        objects.clear();
        return true;
    }
}
