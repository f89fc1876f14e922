// Backend replacement: the forced update. data.json "app_update" names the oldest app version the server still
// serves (min_version) and the text it answers an older one with (err_code 302, which the app reads as
// "update the app"); the app gives its version at login in vl_device_info.appver.
package stubs.server

import com.google.gson.JsonParser

/** The app version a login form carries ("" when it carries none). */
internal fun appVersionOf(form: Map<String, String>): String =
    runCatching { JsonParser.parseString(form["vl_device_info"]).asJsonObject["appver"].asString }.getOrDefault("")

/** The text of the update demand when data.json asks for a newer version than [appVersion], else null. */
internal fun BackendServer.updateDemand(appVersion: String?): String? {
    val update = data.getAsJsonObject("app_update") ?: return null
    val min = update.str("min_version")
    return if (appVersion != null && olderVersion(appVersion, min)) update.str("message") else null
}

/** Compares dotted versions part by part as numbers: "1.9" < "1.10" < "2.0". */
internal fun olderVersion(version: String, than: String): Boolean {
    val a = version.split('.').map { it.toIntOrNull() ?: 0 }
    val b = than.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrElse(i) { 0 }
        val y = b.getOrElse(i) { 0 }
        if (x != y) return x < y
    }
    return false
}
