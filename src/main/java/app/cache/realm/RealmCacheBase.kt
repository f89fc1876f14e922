package app.cache.realm

import android.content.Context

import h.b.n_2

/**
 * Runs the n_2 call with the context once per instance, before any getRealm call can run.
 */
open class RealmCacheBase(context: Context) {

    init {
        n_2.x0(context)
    }

    fun getRealm(): n_2 {
        return n_2.u0()
    }
}
