// Backend replacement: the queries of account details, scheduled inspections and energy contracts (jobs 22–25), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.contractsArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
