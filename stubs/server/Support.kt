// Backend replacement: the queries of questions to support (jobs 42–48), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.supportArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
