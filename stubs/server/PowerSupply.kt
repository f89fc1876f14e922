// Backend replacement: the queries of power-supply applications (job 62), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.powerSupplyArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
