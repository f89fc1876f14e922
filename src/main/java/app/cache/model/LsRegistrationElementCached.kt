package app.cache.model

import h.b.u

/**
 * Holds one Element list as json text, keyed by date in milliseconds.
 */
internal open class LsRegistrationElementCached(
        var date: Long = 0,
        var json: String = "") : u() {

    val jsonText: String
        get() = this.json
}
