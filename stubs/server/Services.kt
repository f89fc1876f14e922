// Backend replacement: the queries of the services catalog and orders (jobs 35–41), over BackendServer's state.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.servicesArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    else -> null
}
