/*
 * Realm record that holds a Datum as json text, keyed by a date in epoch millis.
 */
package app.cache.model

import io.realm.RealmObject

internal open class AuthElementCached(
        var date: Long = 0,
        var json: String = "") : RealmObject() {

    val jsonText: String
        get() = this.json
}
