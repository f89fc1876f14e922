package app.cache.model

import h.b.u

/**
 * Holds one Datum as json text, keyed by date in milliseconds.
 */
internal open class RegistrationElementCached(
        var date: Long = 0,
        var json: String = "") : u() {

    val jsonText: String
        get() = this.json
}
