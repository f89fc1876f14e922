// Backend replacement: the queries of balance, charges, payments and reports (jobs 26–30), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.balanceArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
