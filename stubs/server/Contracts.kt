// Backend replacement: the queries of account details, scheduled inspections and energy contracts, over BackendServer's state.
// Contracts ("contracts" in data.json) are a registry of legal-entity contracts: AddContract links one to the user when its
// number, INN and e-mail match, DelContract unlinks it. GetContractPayLink is a plain billing stand-in: it opens an order
// that stays unpaid. Inspections ("inspections") are confirmed by ConfirmScheduledInspection; per-account details
// ("account_details", by id_service) answer the vldProxy LSInfo, GetPrivileges and TariffHistory calls.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.contractsArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "ContractList" -> withSession(form) { user ->
        ok(*contracts().filter { it.str("id_profile") == user.str("id_profile") }
            .map { row("nn_ls" to it["nn_ls"], "nm_ls_group" to it["nm_ls_group"], "id_service" to it["id_service"]) }
            .toTypedArray())
    }
    "AddContract" -> withSession(form) { user ->
        val number = form["nn_abn"].orEmpty().trim()
        val contract = contracts().firstOrNull { it.str("nn_ls").equals(number, ignoreCase = true) }
        when {
            contract == null -> error(ERR_CONTRACT, "Договор № $number не найден")
            contract.str("nn_inn") != form["nn_inn"].orEmpty().trim() -> error(ERR_CONTRACT, "ИНН не совпадает с ИНН по договору")
            !contract.str("nm_email").equals(form["nm_email"].orEmpty().trim(), ignoreCase = true) ->
                error(ERR_CONTRACT, "E-mail не совпадает с e-mail, указанным в договоре")
            contract.str("id_profile").let { it.isNotEmpty() && it != user.str("id_profile") } ->
                error(ERR_CONTRACT, "Договор уже подключён в другом личном кабинете")
            else -> {
                contract.addProperty("id_profile", user.str("id_profile"))
                ok(row("kd_result" to JsonPrimitive(1), "nm_result" to JsonPrimitive("Договор добавлен")))
            }
        }
    }
    "GetContractBalance" -> withContract(form) { ok(row("nn_balance" to it["nn_balance"])) }
    "GetContractPayLink" -> withContract(form) { contract ->
        // The billing service is not rebuilt: the order is kept unpaid and its page address is returned.
        val order = newId()
        contract.getAsJsonArray("orders") ?: contract.add("orders", JsonArray())
        contract.getAsJsonArray("orders").add(row("id_order" to JsonPrimitive(order), "pr_paid" to JsonPrimitive(false)))
        println("Contract ${contract.str("nn_ls")}: payment order $order opened, unpaid")
        ok(row("nm_link" to JsonPrimitive("https://cabinet.example/pay/contract?id_order=$order")))
    }
    "DelContract" -> withContract(form) { contract ->
        contract.remove("id_profile")
        ok(row("kd_result" to JsonPrimitive(1), "nm_result" to JsonPrimitive("Договор отключён")))
    }
    "GetScheduledInspection" -> withAccount(form) { account -> ok(warnings(account) { true }) }
    "CheckScheduledInspection" -> withAccount(form) { account ->
        ok(warnings(account) { !it.has("dt_confirm") })
    }
    "ConfirmScheduledInspection" -> withSession(form) { user ->
        val ids = accountsOf(user).map { it.str("id_service") }
        val inspection = inspections().firstOrNull { it.str("id_schedule") == form["id_schedule"] && it.str("id_service") in ids }
        if (inspection == null) {
            error(ERR_INSPECTION, "Плановая проверка не найдена")
        } else {
            inspection.addProperty("dt_confirm", LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
            ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive("Проверка подтверждена")))
        }
    }
    "LSInfo" -> withProvider(form) { ok(details(it, "ls_info").asJsonObject) }
    "GetPrivileges" -> withProvider(form) { ok(*details(it, "privileges").asRows()) }
    "TariffHistory" -> withProvider(form) { ok(*details(it, "tariff_history").asRows()) }
    // Only the sections of the account details; any other section is left to the areas after this one.
    "GetSectionMetadata" -> data.getAsJsonObject("section_metadata")?.get(form["nm_service"].orEmpty())?.let { section ->
        withSession(form) { ok(*section.asRows()) }
    }
    // The scheduled inspections' explanatory text (section 7); other sections are left to the areas after this one.
    "GetSectionElements", "GetSectionElementsDtCache" ->
        data.getAsJsonObject("inspection_section")?.takeIf { form["kd_section"] == it.str("kd_section") }?.let { section ->
            withSession(form) {
                if (name == "GetSectionElements") ok(row("elements" to section["elements"])) else ok(row("dt_change" to section["dt_change"]))
            }
        }
    else -> null
}

private const val ERR_CONTRACT = 460
private const val ERR_INSPECTION = 461
private const val ERR_ACCOUNT = 462

private fun BackendServer.contracts(): List<JsonObject> = data.getAsJsonArray("contracts").map { it.asJsonObject }

private fun BackendServer.inspections(): List<JsonObject> = data.getAsJsonArray("inspections").map { it.asJsonObject }

private fun JsonElement.asRows(): Array<JsonObject> = asJsonArray.map { it.asJsonObject }.toTypedArray()

/** The user's linked contract named by id_service. */
private fun BackendServer.withContract(form: Map<String, String>, block: (JsonObject) -> MockResponse) =
    withSession(form) { user ->
        contracts().firstOrNull { it.str("id_service") == form["id_service"] && it.str("id_profile") == user.str("id_profile") }
            ?.let(block) ?: error(ERR_CONTRACT, "Договор не найден")
    }

/** The user's account named by id_service. */
private fun BackendServer.withAccount(form: Map<String, String>, block: (JsonObject) -> MockResponse) =
    withSession(form) { user ->
        accountsOf(user).firstOrNull { it.str("id_service") == form["id_service"] }?.let(block)
            ?: error(ERR_ACCOUNT, "Лицевой счёт не найден")
    }

/** The user's account named by vl_provider, the provider's JSON key of the account, e.g. {"id_abonent":250100123456}. */
private fun BackendServer.withProvider(form: Map<String, String>, block: (JsonObject) -> MockResponse) =
    withSession(form) { user ->
        val key = runCatching { JsonParser.parseString(form["vl_provider"].orEmpty()) }.getOrNull()
        accountsOf(user).firstOrNull { key != null && JsonParser.parseString(it.str("vl_provider")) == key }?.let(block)
            ?: error(ERR_ACCOUNT, "Лицевой счёт не найден")
    }

private fun BackendServer.details(account: JsonObject, key: String): JsonElement =
    data.getAsJsonObject("account_details").getAsJsonObject(account.str("id_service"))?.get(key)
        ?: if (key == "ls_info") JsonObject() else JsonArray()

/** One row holding the account's inspections as vl_json, each message telling whether the visit is confirmed. */
private fun BackendServer.warnings(account: JsonObject, filter: (JsonObject) -> Boolean): JsonObject =
    row("vl_json" to JsonArray().apply {
        inspections().filter { it.str("id_service") == account.str("id_service") && filter(it) }.forEach {
            val confirmed = it.str("dt_confirm")
            val text = it.str("nm_message") +
                if (confirmed.isEmpty()) " Подтвердите, пожалуйста, дату визита." else " Визит подтверждён $confirmed."
            add(row("id_schedule" to it["id_schedule"], "nm_message" to JsonPrimitive(text), "nn_order" to it["nn_order"]))
        }
    })
