// Backend replacement: the queries of notifications, push tokens and the notice routine, over
// BackendServer's state.
// Seeded from data.json "notices": "items" are the notices of the accounts and contracts (each names its
// account's or contract's id_service; "days_ago" places its date before today, so period filters keep working),
// "routine" the texts SendNoticeRoutine sends.
// Kept in memory: read marks, actions taken and clearings (SetNoticeEvent), push tokens (SavePushToken before login,
// SaveProfilePushToken after it), the notices the routine sent.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.notificationsArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "GetNotices" -> withSession(form) { user ->
        val id = form["id_service"] ?: form["id_contract"]
        if (!ownsService(user, id)) return@withSession error(ERR_NOTICE, "Лицевой счёт или договор не найден")
        val from = form["dt_st"]?.let(::parsePeriod)
        val to = form["dt_en"]?.let(::parsePeriod)
        ok(*noticesOf(id!!).filter { n ->
            val created = DATE.parse(n.str("dt_create"))
            (from == null || !created.before(from)) && (to == null || !created.after(to))
        }.map(::noticeRow).toTypedArray())
    }
    "GetNoticesUnread" -> withSession(form) { user ->
        val ids = form["id_service"]?.let { id ->
            if (!ownsService(user, id)) return@withSession error(ERR_NOTICE, "Лицевой счёт или договор не найден")
            listOf(id)
        } ?: (accountsOf(user).map { it.str("id_service") } + contractsOf(user).map { it.str("id_service") })
        val unread = ids.flatMap(::noticesOf).filter { !it["pr_readed"].asBoolean }
        ok(row("cnt_unread" to JsonPrimitive(unread.size), "nm_header" to unread.firstOrNull()?.get("nm_header"),
            "pr_critical" to JsonPrimitive(unread.any { it.str("nn_priority") == "1" })))
    }
    "SetNoticeEvent" -> withSession(form) { user ->
        val notice = noticeItems().firstOrNull { it.str("id_notice") == form["id_notice"] }
            ?.takeIf { ownsService(user, it.str("id_service")) }
            ?: return@withSession error(ERR_NOTICE, "Уведомление не найдено")
        val action = form["kd_event_action"]?.toIntOrNull() ?: 0
        notice.addProperty("pr_readed", true)
        if (action > 0) notice.addProperty("kd_event_done", action)
        if (action < 0) notice.addProperty("pr_cleared", true)
        println("Notice ${notice.str("id_notice")}: ${if (action < 0) "cleared" else if (action == 0) "read" else "action $action"}")
        ok(row("kd_result" to JsonPrimitive(1)))
    }
    // Before login (no session) the token belongs to the device; after it, to the profile.
    "SavePushToken", "SaveProfilePushToken" -> when {
        form["vl_push"].isNullOrEmpty() -> error(ERR_NOTICE, "Не передан токен")
        name == "SavePushToken" && form["session"].isNullOrEmpty() -> savePushToken(null, form)
        else -> withSession(form) { user -> savePushToken(user.str("id_profile"), form) }
    }
    "SendNoticeRoutine" -> withSession(form) { user -> sendRoutine(user) }
    else -> null
}

private const val ERR_NOTICE = 422
private val DATE = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
private val PERIOD = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

/** A period bound; the app sends it unencoded, so the offset's "+" arrives as a space. */
private fun parsePeriod(value: String): Date? = runCatching { PERIOD.parse(value.replace(' ', '+')) }.getOrNull()

private fun BackendServer.notices(): JsonObject = data.getAsJsonObject("notices")

/** The notices, each with its date fixed on first use from "days_ago" before now. */
private fun BackendServer.noticeItems(): List<JsonObject> = notices().getAsJsonArray("items").map { it.asJsonObject }
    .onEach { n ->
        if (!n.has("dt_create")) n.addProperty("dt_create",
            DATE.format(Date(System.currentTimeMillis() - n.str("days_ago").toLong() * 86_400_000L)))
    }

/** An account's or contract's notices, newest first. */
private fun BackendServer.noticesOf(idService: String) =
    noticeItems().filter { it.str("id_service") == idService }.sortedByDescending { it.str("dt_create") }

private fun BackendServer.contractsOf(user: JsonObject): List<JsonObject> =
    data.getAsJsonArray("contracts")?.map { it.asJsonObject }?.filter { it.str("id_profile") == user.str("id_profile") }.orEmpty()

private fun BackendServer.ownsService(user: JsonObject, id: String?) = id != null &&
    (accountsOf(user).any { it.str("id_service") == id } || contractsOf(user).any { it.str("id_service") == id })

/** The notice as the app reads it (Notification): without the replacement's own keys. */
private fun noticeRow(n: JsonObject) = n.deepCopy().apply {
    listOf("id_service", "days_ago", "kd_event_done", "pr_cleared", "routine").forEach { remove(it) }
}

private fun BackendServer.savePushToken(profile: String?, form: Map<String, String>): MockResponse {
    val tokens = notices().getAsJsonArray("push_tokens") ?: JsonArray().also { notices().add("push_tokens", it) }
    tokens.removeAll { it.asJsonObject.str("vl_push") == form["vl_push"] }
    tokens.add(row("vl_push" to JsonPrimitive(form["vl_push"]), "id_profile" to profile?.let(::JsonPrimitive),
        "kd_mobile_device" to form["kd_mobile_device"]?.let(::JsonPrimitive)))
    println("Push token ${form["vl_push"]} saved for ${profile?.let { "profile $it" } ?: "a device without login"}")
    return ok(row("kd_result" to JsonPrimitive(1), "nm_result" to JsonPrimitive("Токен сохранён")))
}

/**
 * Sends the routine notices of the user's accounts that were not sent yet this month, records them among the
 * notices and names the push they would go out by.
 */
private fun BackendServer.sendRoutine(user: JsonObject): MockResponse {
    val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
    val items = notices().getAsJsonArray("items")
    val sent = accountsOf(user).flatMap { account ->
        notices().getAsJsonArray("routine").map { it.asJsonObject }
            .map { it to "${it.str("kd_routine")}:${account.str("id_service")}:$month" }
            .filter { (_, key) -> items.none { it.asJsonObject.str("routine") == key } }
            .map { (routine, key) ->
                routine.deepCopy().apply {
                    remove("kd_routine")
                    addProperty("id_notice", (items.maxOf { it.asJsonObject["id_notice"].asInt }) + 1)
                    addProperty("id_service", account["id_service"].asInt)
                    addProperty("routine", key)
                    addProperty("dt_create", DATE.format(Date()))
                    addProperty("nm_text", str("nm_text").replace("{nn_ls}", account.str("nn_ls")))
                    addProperty("pr_readed", false)
                }.also(items::add)
            }
    }
    val tokens = notices().getAsJsonArray("push_tokens")?.map { it.asJsonObject }
        ?.filter { it.str("id_profile") == user.str("id_profile") }.orEmpty()
    sent.forEach { n ->
        println("Routine notice ${n.str("id_notice")} sent for ${n.str("id_service")}: ${n.str("nm_header")}" +
            tokens.joinToString("") { "; push to ${it.str("vl_push")}" })
    }
    return ok(row("kd_result" to JsonPrimitive(1), "cnt_sent" to JsonPrimitive(sent.size)))
}
