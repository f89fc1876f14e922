/*
 * Realm record that holds a list of Element objects as json text, keyed by a date in millis.
 */
package app.cache.model

import io.realm.RealmObject

internal open class LsRegistrationElementCached(
        var date: Long = 0,
        var json: String = "") : RealmObject() {

    val jsonText: String
        get() = this.json
}
