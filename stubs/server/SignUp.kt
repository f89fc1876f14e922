// Backend replacement: the queries of registration, one-time password, recovery and phone confirmation (jobs 7–10, 15, 16), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.signUpArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
