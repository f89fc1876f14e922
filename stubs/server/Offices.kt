// Backend replacement: the offices of the nearby-offices tab, over BackendServer's state.
// "offices" in data.json holds the offices in groups (one per district), each group's "contacts" with the
// fields of OfficeResponse: address, working hours, phone and coordinates. BytContacts carries no session
// (the tab shows offices to anyone), so it answers every caller with all groups.
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.officesArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "BytContacts" -> ok(*data.getAsJsonArray("offices").map { it.asJsonObject }.toTypedArray())
    else -> null
}
