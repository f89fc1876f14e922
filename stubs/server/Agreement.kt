// Backend replacement: the user agreement. data.json "agreement": the profiles that must accept it before they may
// use the account ("needed"; their login answers kd_result 233) and the API version each profile accepted it in
// ("accepted"). SetAgreement (id_profile, api_ver) records the acceptance. Its text is auth element 24.
package stubs.server

import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse

private val BackendServer.agreement get() = data.getAsJsonObject("agreement")

/** Whether the profile must accept the user agreement at its login. */
internal fun BackendServer.agreementNeeded(user: com.google.gson.JsonObject): Boolean =
    agreement?.getAsJsonArray("needed")?.any { it.asString == user.str("id_profile") } == true

internal fun BackendServer.agreementArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "SetAgreement" -> {
        val id = form["id_profile"].orEmpty()
        if (users.none { it.str("id_profile") == id }) error(BackendServer.ERR_CREDENTIALS, "Профиль не найден")
        else {
            agreement.getAsJsonArray("needed").remove(JsonPrimitive(id))
            agreement.getAsJsonObject("accepted").addProperty(id, form["api_ver"].orEmpty())
            ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive("Соглашение принято")))
        }
    }
    else -> null
}
