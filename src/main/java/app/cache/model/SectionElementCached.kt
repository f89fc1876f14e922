/*
 * Realm record that holds an Example as json text, keyed by a date in millis together with the
 * section number kdSection.
 */
package app.cache.model

import io.realm.RealmObject

internal open class SectionElementCached(
        var date: Long = 0,
        var kdSection: Int = 0,
        var json: String = "") : RealmObject() {

    val jsonText: String
        get() = this.json
}
