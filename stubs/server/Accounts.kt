// Backend replacement: the queries of accounts and contracts (jobs 18–25), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.accountsArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
