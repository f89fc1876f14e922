// Backend replacement: the queries of meter readings (jobs 31–34), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.readingsArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
