// Backend replacement: the queries of the profile (jobs 53–61), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.profileArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
