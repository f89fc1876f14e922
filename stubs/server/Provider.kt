// Backend replacement: a plain stand-in for the external identity provider's calls (the sign-in service is not
// rebuilt), served beside the gate at the lorlavanUrl that GetSysSettings sends. Its user (signed in at the
// provider) is data.json's "provider"."signed_in"; "provider"."users" link provider users to profiles.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.security.MessageDigest
import java.util.Base64
import java.util.WeakHashMap

private class ProviderState {
    val clients = HashMap<String, JsonObject>()           // client_id -> registration
    val codes = HashMap<String, Triple<String, String, String>>() // code -> provider user sub, code challenge, client
    val tokens = HashMap<String, String>()                // access token -> provider user sub
    val clientUsers = HashMap<String, String>()           // client_id -> the user it last signed in
}

private val states = WeakHashMap<BackendServer, ProviderState>()
private val BackendServer.provider get() = states.getOrPut(this) { ProviderState() }

private fun BackendServer.providerUsers() = data.getAsJsonObject("provider").getAsJsonArray("users").map { it.asJsonObject }

private fun BackendServer.providerUser(sub: String?) = providerUsers().firstOrNull { it.str("sub") == sub }

/** The profile linked to a provider user (by its lorlavan_profile), or null. */
internal fun BackendServer.lorlavanUser(sub: String?): JsonObject? =
    providerUser(sub)?.let { p -> users.firstOrNull { it.str("id_profile") == p.str("linked_profile") && p.str("linked_profile").isNotEmpty() } }

internal fun BackendServer.providerArea(request: RecordedRequest): MockResponse? {
    val url = request.requestUrl ?: return null
    val path = url.encodedPath
    val state = provider
    return when {
        request.method == "POST" && path == "/sps/oauth/register" -> {
            val id = newId()
            val client = JsonObject().apply {
                addProperty("client_id", id)
                addProperty("client_secret", newId())
                addProperty("registration_access_token", newId())
                addProperty("registration_client_uri", url.newBuilder().encodedPath("/sps/oauth/register/$id").query(null).build().toString())
                addProperty("scope", "openid profile contacts")
                add("grant_types", JsonArray().apply { add("authorization_code"); add("client_credentials") })
            }
            state.clients[id] = client
            plain(client)
        }
        request.method == "DELETE" && path.startsWith("/sps/oauth/register/") -> {
            val id = path.substringAfterLast('/')
            val client = state.clients[id]
            if (client == null || request.getHeader("Authorization") != "Bearer " + client.str("registration_access_token")) {
                MockResponse().setResponseCode(401)
            } else {
                state.clients.remove(id); state.clientUsers.remove(id); MockResponse().setResponseCode(204)
            }
        }
        // The provider's sign-in page: its signed-in user grants the code at once and is sent back to redirect_uri.
        request.method == "GET" && path == "/sps/oauth/ae" -> {
            val sub = data.getAsJsonObject("provider").str("signed_in")
            val redirect = url.queryParameter("redirect_uri").orEmpty()
            if (redirect.isEmpty()) return MockResponse().setResponseCode(400)
            val code = newId()
            state.codes[code] = Triple(sub, url.queryParameter("code_challenge").orEmpty(), url.queryParameter("client_id").orEmpty())
            println("provider: $sub signed in, code $code")
            val sep = if ('?' in redirect) '&' else '?'
            MockResponse().setResponseCode(302).setHeader("Location", "$redirect${sep}code=$code&state=${url.queryParameter("state").orEmpty()}")
        }
        request.method == "POST" && path == "/sps/oauth/te" -> {
            val form = request.body.readUtf8().split('&').filter { '=' in it }
                .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            // The client is read from the user part of the Basic header alone, and the secret
            // after the colon is never compared, unlike an OAuth 2.0 token endpoint, which
            // authenticates a confidential client by its credentials.
            val clientId = request.getHeader("Authorization")?.removePrefix("Basic ")
                ?.let { runCatching { String(Base64.getDecoder().decode(it)) }.getOrNull() }?.substringBefore(':')
            // A code asked for by a registered client is redeemed by that client only, with its PKCE verifier if it sent a challenge.
            val sub = when (form["grant_type"]) {
                "authorization_code" -> {
                    // The stored code carries no redirect_uri, so a redirect_uri sent with the
                    // token request is never checked, whereas OAuth 2.0 requires it to match the
                    // one in the authorization request when that request included one.
                    val (sub, challenge, client) = state.codes.remove(form["code"]) ?: return oauthError(400, "invalid_grant")
                    if (client in state.clients && client != clientId) return oauthError(401, "invalid_client")
                    val digest = MessageDigest.getInstance("SHA-256").digest(form["code_verifier"].orEmpty().toByteArray())
                    if (challenge.isNotEmpty() && Base64.getUrlEncoder().withoutPadding().encodeToString(digest) != challenge) {
                        return oauthError(400, "invalid_grant")
                    }
                    // Each client's user is remembered here so that a later client_credentials
                    // grant returns a token for that user; under OAuth 2.0 that grant gives the
                    // client a token for itself, with no user.
                    state.clientUsers[clientId.orEmpty()] = sub
                    sub
                }
                "client_credentials" -> state.clientUsers[clientId.orEmpty()] ?: return oauthError(400, "invalid_grant")
                else -> return oauthError(400, "unsupported_grant_type")
            }
            val token = newId()
            // The token is kept in tokens with no expiry and nothing in this file removes it, even
            // though the response says it lasts 3600 seconds.
            state.tokens[token] = sub
            plain(JsonObject().apply {
                addProperty("access_token", token); addProperty("id_token", newId()); addProperty("token_type", "Bearer")
                addProperty("expires_in", 3600); addProperty("scope", form["scope"] ?: "openid profile")
            })
        }
        else -> null
    }
}

/** The gate's LorlavanInternalService queries (LinkedSystems, PswSet* and LorlavanUnLinkUser are in Profile.kt). */
internal fun BackendServer.providerGateArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "CheckLorlavanProfile" -> {
        val p = provider.tokens[form["lorlavan_token"]]?.let { providerUser(it) }
        if (p == null) error(BackendServer.ERR_CREDENTIALS, "Вход через ЛОРЛАВАН не подтверждён")
        else {
            val byPhone = users.firstOrNull { sameLogin(it, p.str("phone")) }
            val action = when {
                lorlavanUser(p.str("sub")) != null -> 0
                byPhone != null -> 2
                else -> 1
            }
            ok(row("kd_result" to JsonPrimitive(0), "nn_action" to JsonPrimitive(action),
                "lorlavan_profile" to JsonPrimitive(p.str("sub")), "lkk_login" to byPhone?.get("phone")))
        }
    }
    "LorlavanCheckDiff" -> withSession(form) { user ->
        val params = JsonArray()
        providerUser(form["lorlavan_profile"])?.let { p ->
            DIFF_FIELDS.filter { p.str(it).isNotEmpty() && p.str(it) != user.str(it) }.forEach {
                params.add(row("field_name" to JsonPrimitive(FIELD_NAMES[it]), "field_value" to p[it]))
            }
        }
        ok(row("kd_result" to JsonPrimitive(0), "diff_result" to JsonPrimitive(if (params.size() > 0) 1 else 0), "vl_param" to params))
    }
    "LorlavanLinkUser" -> withSession(form) { user ->
        val p = providerUser(form["lorlavan_profile"])
        if (p == null) error(BackendServer.ERR_CREDENTIALS, "Профиль ЛОРЛАВАН не найден")
        else { p.addProperty("linked_profile", user.str("id_profile")); result("Профиль связан") }
    }
    "LorlavanNoUpdateUser" -> withSession(form) { result("Данные профиля оставлены") }
    "LorlavanUpdateUser" -> withSession(form) { user ->
        val p = providerUsers().firstOrNull { it.str("linked_profile") == user.str("id_profile") }
        p?.let { DIFF_FIELDS.filter { f -> p.str(f).isNotEmpty() }.forEach { f -> user.add(f, p[f]) } }
        result("Данные профиля обновлены")
    }
    "LorlavanRegUser" -> {
        val p = providerUser(form["lorlavan_profile"])
        when {
            p == null -> error(BackendServer.ERR_CREDENTIALS, "Профиль ЛОРЛАВАН не найден")
            lorlavanUser(p.str("sub")) != null || users.any { sameLogin(it, p.str("phone")) } ->
                error(BackendServer.ERR_CREDENTIALS, "Пользователь с этим телефоном уже зарегистрирован")
            else -> {
                val id = (users.maxOf { it["id_profile"].asLong } + 1).toString()
                users.add(JsonObject().apply {
                    addProperty("id_profile", id); addProperty("password", newId())
                    DIFF_FIELDS.plus("phone").forEach { add(it, p[it]) }
                    addProperty("pr_subscr_enabled", form["pr_subscr_enabled"] == "true")
                })
                p.addProperty("linked_profile", id)
                result("Регистрация завершена")
            }
        }
    }
    else -> null
}

private val DIFF_FIELDS = listOf("nm_last", "nm_first", "nm_middle", "email")

/** The names the app shows for the differing fields. */
private val FIELD_NAMES = mapOf("nm_last" to "Фамилия", "nm_first" to "Имя", "nm_middle" to "Отчество", "email" to "Эл. почта")

private fun BackendServer.result(text: String) = ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(text)))

private fun plain(body: JsonObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

private fun oauthError(code: Int, text: String) = MockResponse().setResponseCode(code)
    .setHeader("Content-Type", "application/json").setBody("{\"error\":\"$text\"}")
