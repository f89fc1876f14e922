// Backend replacement: a plain stand-in for the external identity provider's calls (the sign-in service is not
// rebuilt), served beside the gate at the lorlavanUrl that GetSysSettings sends.
package stubs.server

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

internal fun BackendServer.providerArea(request: RecordedRequest): MockResponse? = null
