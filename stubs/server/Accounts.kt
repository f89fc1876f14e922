// Backend replacement: the queries of the accounts list, an account's page, adding and removing an account,
// over BackendServer's state. "accounts" in data.json is the registry of personal accounts: those with an id_profile are
// that user's list (LSList); LSAdd links a free one by its number and provider, LSDelete unlinks it again. An account
// with "questions" is linked only once one of them is answered (GetLsQuestions, ConfirmZensaNix). An account's
// "banners" are its page's banners (GetAdElementsLs) and, all together, the profile's (GetAdElements) until they are
// reported shown (SendBannerShown). The balance row of CurrentBalance is Balance.kt's (balanceRow), titled with its nm_balance.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.accountsArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "LSList" -> withSession(form) { user -> ok(*accountsOf(user).map { lsRow(it) }.toTypedArray()) }
    "CurrentBalance" -> withSession(form) { user ->
        val key = runCatching { JsonParser.parseString(form["vl_provider"].orEmpty()) }.getOrNull()
        accountsOf(user).firstOrNull { key != null && JsonParser.parseString(it.str("vl_provider")) == key }
            ?.let { account -> ok(balanceRow(account).apply { add("nm_title", get("nm_balance")) }) }
            ?: error(ERR_LS, "Лицевой счёт не найден")
    }
    "PowerSupplyInfoVisibility" -> data.getAsJsonObject("power_supply_info").let { info ->
        ok(row("pr_power_supply" to info["pr_power_supply"], "pr_power_supply_temp_ls" to info["pr_power_supply_temp_ls"]))
    }
    "GetAdElementsLs" -> withSession(form) { user ->
        ok(row("elements" to banners(accountsOf(user).filter { it.str("id_service") == form["kd_section"] })))
    }
    "GetAdElements" -> withSession(form) { user -> ok(row("elements" to banners(accountsOf(user)))) }
    "SendBannerShown", "SendBannerClicked" -> withSession(form) { user ->
        val banner = accountsOf(user).flatMap { it.getAsJsonArray("banners")?.map { b -> b.asJsonObject }.orEmpty() }
            .firstOrNull { it.str("id_notice") == form["id_notice"] } ?: return@withSession error(ERR_LS, "Баннер не найден")
        banner.addProperty(if (name == "SendBannerShown") "pr_shown" else "nn_clicked", form["nn_order"] ?: "1")
        ok(row("kd_result" to JsonPrimitive(0)))
    }
    "GetKsgOverPayNotice" -> withSession(form) { user ->
        val account = accountsOf(user).firstOrNull { it.str("id_service") == form["id_contract"] }
            ?: return@withSession error(ERR_LS, "Лицевой счёт не найден")
        val open = account.getAsJsonArray("overpay_notices")?.filter { !it.asJsonObject.has("pr_confirm") }.orEmpty()
        ok(row("vl_data" to JsonArray().apply { open.forEach { add(it) } }))
    }
    "SetKsgOverPayNotice" -> withSession(form) { user ->
        val notice = accountsOf(user).flatMap { it.getAsJsonArray("overpay_notices")?.map { n -> n.asJsonObject }.orEmpty() }
            .firstOrNull { it.str("id_notify") == form["nn_contract"] } ?: return@withSession error(ERR_LS, "Уведомление не найдено")
        notice.addProperty("pr_confirm", form["pr_confirm"].orEmpty())
        ok(row("kd_result" to JsonPrimitive(0)))
    }
    "GetElements", "GetAttributes" -> withSession(form) {
        ok(row(name.removePrefix("Get").lowercase() to data.getAsJsonObject("ls_add_form")[name.removePrefix("Get").lowercase()]))
    }
    "GetServiceName" -> withSession(form) {
        ok(row("imgsrc" to data.getAsJsonObject("ls_add_form").getAsJsonObject("help")[form["kd_provider"].orEmpty()]))
    }
    "LSAdd" -> withSession(form) { user -> addAccount(user, form) }
    "GetLsQuestions" -> withSession(form) { user ->
        val account = pending(user, form) ?: return@withSession error(ERR_LS, "Лицевой счёт не найден")
        ok(*account.getAsJsonArray("questions").map { q -> row("id_question" to q.asJsonObject["id_question"],
            "nm_question" to q.asJsonObject["nm_question"]) }.toTypedArray())
    }
    "ConfirmZensaNix" -> withSession(form) { user ->
        val account = pending(user, form) ?: return@withSession error(ERR_LS, "Лицевой счёт не найден")
        val question = account.getAsJsonArray("questions").map { it.asJsonObject }.firstOrNull { it.str("id_question") == form["id_question"] }
        if (question == null || !question.str("vl_answer").equals(form["vl_answer"].orEmpty().trim(), ignoreCase = true)) {
            ok(result(5, "Ответ на контрольный вопрос неверный"))
        } else {
            account.addProperty("id_profile", user.str("id_profile"))
            account.remove("id_profile_asked")
            ok(result(0, "Лицевой счёт ${account.str("nn_ls")} добавлен"))
        }
    }
    "LSDelete" -> withSession(form) { user ->
        val account = accountsOf(user).firstOrNull { it.str("id_service") == form["id_service"] }
            ?: return@withSession error(ERR_LS, "Лицевой счёт не найден")
        account.remove("id_profile")
        ok(result(0, "Лицевой счёт ${account.str("nn_ls")} удалён из личного кабинета"))
    }
    else -> null
}

private const val ERR_LS = 470

/** The account of the form's id_service that this user asked to add and that waits for its question (id_profile_asked). */
private fun BackendServer.pending(user: JsonObject, form: Map<String, String>) = accounts.firstOrNull {
    it.str("id_service") == form["id_service"] && it.str("id_profile").isEmpty() && it.str("id_profile_asked") == user.str("id_profile")
}

/** An account as LSList sends it: the fields of the app's Account model. */
private fun BackendServer.lsRow(account: JsonObject) = row(*listOf("nn_ls", "kd_provider", "id_service", "vl_provider",
    "nm_ls_group", "nm_address", "kd_service_type", "pr_ls_remove", "nm_lock_msg").map { it to account[it] }.toTypedArray())

private fun BackendServer.result(code: Int, text: String, vararg more: Pair<String, JsonElement?>) =
    row("kd_result" to JsonPrimitive(code), "nm_result" to JsonPrimitive(text), *more)

/** The visible banners of these accounts not yet reported shown, as BannerElement rows. */
private fun BackendServer.banners(accounts: List<JsonObject>) = JsonArray().apply {
    accounts.flatMap { it.getAsJsonArray("banners")?.map { b -> b.asJsonObject }.orEmpty() }
        .filter { !it.has("pr_shown") }
        .forEach { add(row(*listOf("kd_element", "nm_element", "pr_visible", "nm_element_type", "nm_file_extensions", "content")
            .map { k -> k to it[k] }.toTypedArray())) }
}

/** LSAdd: links the free account with this number and provider, or asks its security question first. */
private fun BackendServer.addAccount(user: JsonObject, form: Map<String, String>): MockResponse {
    val number = form["nn_ls"].orEmpty().filter { it.isDigit() }
    val account = accounts.firstOrNull { it.str("nn_ls") == number && it.str("kd_provider") == form["kd_provider"] }
    val owner = account?.str("id_profile").orEmpty()
    val answer = when {
        number.isEmpty() -> result(1, "Введите номер лицевого счёта")
        account == null -> result(2, "Лицевой счёт $number не найден у выбранного поставщика")
        owner == user.str("id_profile") -> result(3, "Лицевой счёт $number уже есть в вашем личном кабинете")
        owner.isNotEmpty() -> result(4, "Лицевой счёт $number подключён в другом личном кабинете")
        account.has("questions") -> {
            account.addProperty("id_profile_asked", user.str("id_profile"))
            result(0, "Для подключения ответьте на контрольный вопрос", "id_service" to JsonPrimitive(account.str("id_service")),
                "pr_confirm_question" to JsonPrimitive(true))
        }
        else -> {
            account.addProperty("id_profile", user.str("id_profile"))
            result(0, "Лицевой счёт $number добавлен", "id_service" to JsonPrimitive(account.str("id_service")),
                "pr_confirm_question" to JsonPrimitive(false))
        }
    }
    return ok(answer)
}
