// Backend replacement: the queries of notifications, push tokens and the notice routine (jobs 49–51), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.notificationsArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
