// A small working replacement of the app's backend for tests and the start command: an HTTP server on
// 127.0.0.1 answering the app's form calls POST <base>/gate_mlkcomu_vld?query=<Name>[&proxyquery=...]
// with its JSON envelope {"success", "data", "err_code", "err_text"}, from in-memory state seeded
// from data.json. The session issued at login travels back as the "session" form field.
// Each area of the app has its handler file beside this one (Accounts.kt, ...), an extension that answers
// its queries or returns null, over the one shared state here.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.net.InetAddress
import java.security.SecureRandom
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class BackendServer(
    dataFile: File = File(System.getProperty("backend.data", "stubs/server/data.json"))
) {

    private val server = MockWebServer()
    private val random = SecureRandom()
    internal val data: JsonObject = JsonParser.parseString(dataFile.readText(Charsets.UTF_8)).asJsonObject
    internal val users: MutableList<JsonObject> = data.getAsJsonArray("users").map { it.asJsonObject }.toMutableList()
    internal val accounts: MutableList<JsonObject> = data.getAsJsonArray("accounts").map { it.asJsonObject }.toMutableList()
    private val sessions = HashMap<String, JsonObject>()
    /** The app version each session logged in with (Update.kt: the server may demand a newer one). */
    private val sessionVersions = HashMap<String, String>()
    private val tokens = HashMap<String, JsonObject>()
    private val authCounts = HashMap<String, Int>()
    /** Codes "sent" by SMS or e-mail, by purpose and recipient; a new one replaces the last (stale) one. */
    internal val codes = HashMap<String, String>()
    /** Fixed seed: a run of the start command sends the same codes as the run before, so they can be typed. */
    private val codeRandom = java.util.Random(CODE_SEED)

    /** Starts on a free port and returns the base URL, e.g. "http://127.0.0.1:40123". */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}"
    }

    fun shutdown() = server.shutdown()

    @Synchronized
    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        if (url.pathSegments.lastOrNull() != GATE) {
            return providerArea(request) ?: balancePages(request) ?: paymentPage(request) ?: MockResponse().setResponseCode(404)
        }
        // The URL's own parameters (session of an upload, a page loaded by GET) count as form fields; the body's win.
        val form = url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() } +
            formOf(request.body.readUtf8(), request.getHeader("Content-Type").orEmpty())
        val name = (url.queryParameter("proxyquery") ?: url.queryParameter("query") ?: url.queryParameter("action"))
            ?.trim().orEmpty()
        return when (name) {
            "GetSysSettings" -> ok(row("system_settings" to JsonParser.parseString(data["system_settings"].toString().replace("{base}", "http://127.0.0.1:${server.port}"))))
            "GetAuthElements" -> ok(row("elements" to data.getAsJsonObject("auth_elements")["elements"]))
            "GetAuthElementsDtCache" -> ok(row("dt_change" to data.getAsJsonObject("auth_elements")["dt_change"]))
            "auth" -> login(form)
            "Init" -> withSession(form) { user ->
                ok(row("id_profile" to user["id_profile"], "nm_last" to user["nm_last"],
                    "nm_first" to user["nm_first"], "nm_middle" to user["nm_middle"],
                    "nm_email" to user["email"], "nn_phone" to user["phone"],
                    "cnt_ls" to JsonPrimitive(accountsOf(user).size)))
            }
            "ProfileExit" -> withSession(form) { user ->
                sessions.remove(form["session"])
                form["vl_token"]?.let { if (tokens[it] === user) tokens.remove(it) }
                ok(row("nm_result" to JsonPrimitive("Сеанс завершён")))
            }
            else -> accountsArea(name, form) ?: contractsArea(name, form) ?: balanceArea(name, form) ?: readingsArea(name, form)
                ?: servicesArea(name, form) ?: supportArea(name, form) ?: notificationsArea(name, form)
                ?: profileArea(name, form) ?: providerGateArea(name, form) ?: powerSupplyArea(name, form) ?: signUpArea(name, form) ?: agreementArea(name, form)
                ?: officesArea(name, form)
                ?: also { println("backend: unanswered $name ${form - "session"}") }.error(ERR_UNKNOWN_QUERY, "Запрос «${name.ifEmpty { "(без имени)" }}» не поддерживается")
        }
    }

    /** action=auth: checks the password (or a token issued at an earlier login) and opens a session. */
    private fun login(form: Map<String, String>): MockResponse {
        updateDemand(appVersionOf(form))?.let { return error(ERR_UPDATE, it) }
        val user = users.firstOrNull { sameLogin(it, form["login"].orEmpty()) } ?: lorlavanUser(form["lorlavan_profile"])
        val password = form["psw"]
        val token = form["psw_token"]
        val valid = when {
            user == null -> false
            form["lorlavan_profile"] != null -> lorlavanUser(form["lorlavan_profile"]) === user
            password != null -> password == user.str("password")
            form["psw_onetime"] != null -> codes.remove("onetime:" + user.str("phone")) == form["psw_onetime"]
            token != null -> tokens[token] === user
            else -> false
        }
        if (!valid || user == null) {
            return when {
                password == null && token != null -> error(ERR_CREDENTIALS, "Срок действия входа истёк, войдите по паролю")
                password == null -> error(ERR_CREDENTIALS, "Введите пароль")
                else -> error(ERR_CREDENTIALS, "Неверный логин или пароль")
            }
        }
        token?.let { tokens.remove(it) }
        val session = newId()
        val newToken = newId()
        sessions[session] = user
        sessionVersions[session] = appVersionOf(form)
        tokens[newToken] = user
        val id = user.str("id_profile")
        val count = (authCounts[id] ?: 0) + 1
        authCounts[id] = count
        val emptyFields = user.getAsJsonArray("empty_fields")?.size() ?: 0
        return ok(JsonObject().apply {
            addProperty("kd_result", if (emptyFields > 0) NEED_FILL_PROFILE else if (agreementNeeded(user)) NEED_AGREEMENT else 0)
            addProperty("nm_result", if (emptyFields > 0) "Заполните обязательные поля профиля" else "Вход выполнен")
            addProperty("session", session)
            addProperty("id_profile", id)
            addProperty("cnt_auth", count)
            addProperty("new_token", newToken)
            addProperty("api_ver", data.str("api_ver"))
        })
    }

    /** Keeps a new code for the purpose and recipient, prints it as the SMS or letter would carry it, returns it. */
    internal fun sendCode(purpose: String, to: String, length: Int = codeLength()): String {
        val code = (1..length).map { codeRandom.nextInt(10) }.joinToString("")
        codes["$purpose:$to"] = code
        println("backend: code $code sent to $to ($purpose)")
        return code
    }

    internal fun codeLength(): Int = data.getAsJsonObject("system_settings")["SUOP_CODE_LENGTH"].asInt

    internal fun withSession(form: Map<String, String>, block: (JsonObject) -> MockResponse): MockResponse {
        val user = form["session"]?.let { sessions[it] }
            ?: return error(ERR_SESSION, "Сессия не найдена или завершена, войдите снова")
        updateDemand(sessionVersions[form["session"]])?.let { return error(ERR_UPDATE, it) }
        return block(user)
    }

    internal fun accountsOf(user: JsonObject) = accounts.filter { it.str("id_profile") == user.str("id_profile") }

    /** A login is the e-mail (any case) or the phone in any format: 8XXXXXXXXXX, +7 (XXX) XXX-XX-XX. */
    internal fun sameLogin(user: JsonObject, login: String): Boolean {
        if (login.isBlank()) return false
        if (login.trim().equals(user.str("email"), ignoreCase = true)) return true
        return phoneDigits(login).let { it.length == 11 && it == phoneDigits(user.str("phone")) }
    }

    internal fun phoneDigits(s: String): String {
        val d = s.filter { it.isDigit() }
        return when {
            d.length == 10 -> "7$d"
            d.length == 11 && d[0] == '8' -> "7" + d.substring(1)
            else -> d
        }
    }

    /** A form's fields; in a multipart body a file part's value is its file name. */
    private fun formOf(body: String, type: String): Map<String, String> {
        if (body.isEmpty()) return emptyMap()
        if (type.startsWith("multipart/")) {
            val boundary = "--" + type.substringAfter("boundary=").trim('"')
            return body.split(boundary).mapNotNull { part ->
                val name = Regex("name=\"([^\"]*)\"").find(part)?.groupValues?.get(1) ?: return@mapNotNull null
                val file = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1)
                name to (file ?: part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
            }.toMap()
        }
        val url = "http://form/?$body".toHttpUrl()
        return url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }
    }

    internal fun newId(): String = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    internal fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    internal fun row(vararg fields: Pair<String, JsonElement?>) = JsonObject().apply {
        fields.forEach { (k, v) -> if (v != null) add(k, v) }
    }

    internal fun ok(vararg rows: JsonObject) = json(JsonObject().apply {
        addProperty("success", true)
        add("data", JsonArray().apply { rows.forEach { add(it) } })
    })

    internal fun error(code: Int, text: String) = json(JsonObject().apply {
        addProperty("success", false)
        addProperty("err_code", code)
        addProperty("err_text", text)
    })

    internal fun json(body: JsonObject) = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(body.toString())

    companion object {
        const val GATE = "gate_mlkcomu_vld"
        /** The app ends its task on this code (ErrorResponseInterceptor: action_finis_activity). */
        const val ERR_SESSION = 201
        /** The app shows its update dialog on this code. */
        const val ERR_UPDATE = 302
        const val ERR_CREDENTIALS = 403
        const val ERR_UNKNOWN_QUERY = 404
        const val NEED_FILL_PROFILE = 192
        /** A login that must accept the user agreement first (Agreement.kt). */
        const val NEED_AGREEMENT = 233
        const val CODE_SEED = 20241214L
    }
}
