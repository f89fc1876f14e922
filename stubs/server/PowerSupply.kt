// Backend replacement: the queries of power-supply applications, over BackendServer's state.
// data.json "power_supply": "providers" (kd_provider, nm_provider), "sections" (the power-supply UI section's
// elements by kd_section), "applications" (per id_profile: status, documents to sign, messages; a date
// written "-N HH:mm:ss" is N days before today) and "files" (uploaded, not yet sent files by application).
// CrmRegPowerSupplyTempLs registers a new application for a provider and an 8-character account number;
// CrmAcceptDoc signs a document to be signed (pr_sign) with the client's date and, once all are, moves its
// application on; AddFilePower / DelFilePower / ClearFilePower
// keep an application's pending files, SendFilePower attaches them to it as a new document.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.powerSupplyArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "PowerSupplyProviders" -> withSession(form) { ok(*powerSupply().objects("providers").toTypedArray()) }
    "GetSectionElements", "GetSectionElementsDtCache" ->
        powerSupply().getAsJsonObject("sections")[form["kd_section"].orEmpty()]?.let { elements ->
            withSession(form) {
                if (name == "GetSectionElements") ok(row("elements" to elements))
                else ok(row("dt_change" to JsonPrimitive(SECTIONS_CHANGED)))
            }
        }
    "CrmRegPowerSupplyTempLs" -> withSession(form) { user ->
        val provider = powerSupply().objects("providers").firstOrNull { it.str("kd_provider") == form["kd_provider"] }
        val nnLs = form["nn_ls"].orEmpty()
        when {
            provider == null -> ok(result(REFUSED, "Поставщик не найден"))
            nnLs.length != 8 || !nnLs.all { it.isDigit() } -> ok(result(REFUSED, "Номер лицевого счёта — 8 цифр"))
            applicationsOf(user).any { it.str("nm_bill_ls") == nnLs && it.str("nm_fl_contract") == provider.str("nm_provider") } ->
                ok(result(REFUSED, "Заявка по этому лицевому счёту уже подана"))
            else -> {
                val now = LocalDateTime.now().format(DATE_TIME)
                val id = (powerSupply().objects("applications").maxOfOrNull { it["id_service"].asLong } ?: 81000) + 1
                powerSupply().getAsJsonArray("applications").add(row(
                    "id_profile" to user["id_profile"], "id_service" to JsonPrimitive(id),
                    "nm_service" to JsonPrimitive("Временный лицевой счёт"), "nm_fl_contract" to provider["nm_provider"],
                    "nm_bill_ls" to JsonPrimitive(nnLs), "dt_create" to JsonPrimitive(now),
                    "nm_service_status" to JsonPrimitive(STATUS_NEW), "dt_service_status" to JsonPrimitive(now),
                    "pr_temp_ls" to JsonPrimitive(true), "pr_add_doc_avail" to JsonPrimitive(true),
                    "docs" to JsonArray(), "vl_messages" to JsonArray()))
                ok(result(0, "Заявка № $id зарегистрирована"))
            }
        }
    }
    "CrmGetPowerSupplyContractHist" -> withSession(form) { user ->
        val from = form["dt_st"].orEmpty().take(10)
        val to = form["dt_en"].orEmpty().take(10)
        val list = applicationsOf(user).filter { it.str("dt_create").take(10) in from..to }
            .sortedByDescending { it.str("dt_create") }
            .map { app -> app.deepCopy().apply { remove("id_profile") } }
        ok(row("kd_result" to JsonPrimitive(0), "vl_service_list" to JsonArray().apply { list.forEach(::add) }))
    }
    "CrmSetMsgReaded" -> withApplication(form) { app ->
        val message = app.objects("vl_messages").firstOrNull { it.str("id_message") == form["id_message"] }
        if (message == null) error(ERR_POWER, "Сообщение не найдено")
        else {
            if (message.str("dt_read").isEmpty()) message.addProperty("dt_read", LocalDateTime.now().format(DATE_TIME))
            ok(result(0, ""))
        }
    }
    "CrmAcceptDoc" -> withSession(form) { user ->
        val app = applicationsOf(user).firstOrNull { a -> a.objects("docs").any { it.str("id_doc") == form["id_crm_doc"] } }
        val doc = app?.objects("docs")?.first { it.str("id_doc") == form["id_crm_doc"] }
        when {
            app == null || doc == null -> error(ERR_POWER, "Документ не найден")
            doc["pr_sign"]?.asBoolean != true -> ok(result(REFUSED, "Документ не требует подписания"))
            doc.str("dt_sign_client").isNotEmpty() -> ok(result(REFUSED, "Документ уже подписан"))
            else -> {
                val now = LocalDateTime.now().format(DATE_TIME)
                doc.addProperty("dt_sign_client", now)
                if (app.objects("docs").all { it["pr_sign"]?.asBoolean != true || it.str("dt_sign_client").isNotEmpty() }) {
                    app.addProperty("nm_service_status", STATUS_SIGNED)
                    app.addProperty("dt_service_status", now)
                }
                ok(result(0, "Документ подписан"))
            }
        }
    }
    "AddFilePower" -> withApplication(form) { app ->
        val fileName = form["vl_doc"].orEmpty()
        if (fileName.isEmpty()) return@withApplication error(ERR_POWER, "Файл не получен")
        val files = pendingFiles(app)
        val id = (powerSupply().getAsJsonObject("files").entrySet().flatMap { it.value.asJsonArray }
            .maxOfOrNull { it.asJsonObject["file_id"].asLong } ?: 88000) + 1
        files.add(row("file_id" to JsonPrimitive(id.toString()), "vl_doc_name" to JsonPrimitive(fileName)))
        ok(row("file_id" to JsonPrimitive(id.toString()), "kd_error" to JsonPrimitive(0), "nm_error" to JsonPrimitive(""),
            "vl_doc_name" to JsonPrimitive(fileName)))
    }
    "DelFilePower" -> withSession(form) { user ->
        val files = applicationsOf(user).map(::pendingFiles)
            .firstOrNull { list -> list.any { it.asJsonObject.str("file_id") == form["file_id"] } }
        if (files == null) ok(fileResult(1, "Файл не найден"))
        else { files.remove(files.first { it.asJsonObject.str("file_id") == form["file_id"] }); ok(fileResult(0, "")) }
    }
    "ClearFilePower" -> withApplication(form) { app ->
        powerSupply().getAsJsonObject("files").remove(app.str("id_service"))
        ok(fileResult(0, ""))
    }
    "SendFilePower" -> withApplication(form) { app ->
        val files = pendingFiles(app)
        if (files.size() == 0) return@withApplication error(ERR_POWER, "Добавьте хотя бы один файл")
        val now = LocalDateTime.now().format(DATE_TIME)
        app.getAsJsonArray("docs").add(row("id_doc" to files[0].asJsonObject["file_id"],
            "nm_doc" to JsonPrimitive("Документы клиента"), "pr_sign" to JsonPrimitive(false),
            "doc_files" to JsonArray().apply { files.forEach { f -> add(row("id_file" to f.asJsonObject["file_id"], "nm_file" to f.asJsonObject["vl_doc_name"])) } }))
        app.addProperty("nm_service_status", STATUS_FILES)
        app.addProperty("dt_service_status", now)
        powerSupply().getAsJsonObject("files").remove(app.str("id_service"))
        ok(fileResult(0, "Файлы отправлены"))
    }
    else -> null
}

private const val ERR_POWER = 460
private const val REFUSED = 1
private const val SECTIONS_CHANGED = "2026-01-01 00:00:00"
private const val STATUS_NEW = "Зарегистрирована"
private const val STATUS_SIGNED = "Документы подписаны"
private const val STATUS_FILES = "Документы на проверке"
private val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

private fun BackendServer.powerSupply(): JsonObject = data.getAsJsonObject("power_supply")

private fun JsonObject.objects(key: String): List<JsonObject> = getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()

/** The user's applications, their seeded relative dates ("-N HH:mm:ss") made absolute once. */
private fun BackendServer.applicationsOf(user: JsonObject): List<JsonObject> =
    powerSupply().objects("applications").filter { it.str("id_profile") == user.str("id_profile") }.onEach { app ->
        (listOf(app) + app.objects("docs") + app.objects("vl_messages")).forEach { o ->
            o.entrySet().filter { it.key.startsWith("dt_") && it.value.isJsonPrimitive && it.value.asString.startsWith("-") }
                .forEach { (k, v) -> o.addProperty(k, absolute(v.asString)) }
        }
    }

private fun absolute(date: String): String =
    LocalDate.now().minusDays(date.substringBefore(' ').drop(1).toLong()).toString() + " " + date.substringAfter(' ', "00:00:00")

private fun BackendServer.withApplication(form: Map<String, String>, block: (JsonObject) -> MockResponse) = withSession(form) { user ->
    applicationsOf(user).firstOrNull { it.str("id_service") == form["id_service"] }?.let(block)
        ?: error(ERR_POWER, "Заявка не найдена")
}

private fun BackendServer.pendingFiles(app: JsonObject): JsonArray = powerSupply().getAsJsonObject("files").let { files ->
    files.getAsJsonArray(app.str("id_service")) ?: JsonArray().also { files.add(app.str("id_service"), it) }
}

private fun BackendServer.result(code: Int, text: String) = row("kd_result" to JsonPrimitive(code), "nm_result" to JsonPrimitive(text))

private fun BackendServer.fileResult(code: Int, text: String) = row("kd_error" to JsonPrimitive(code), "nm_error" to JsonPrimitive(text))
