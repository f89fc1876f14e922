package app.cache.realm

import android.content.Context

import io.realm.Realm

/**
 * Runs Realm.init with the context once per instance, before any getRealm call can run.
 */
open class RealmCacheBase(context: Context) {

    init {
        Realm.init(context)
    }

    fun getRealm(): Realm {
        return Realm.getDefaultInstance()
    }
}
