// Backend replacement: the queries of questions to support, over BackendServer's state.
// "support" in data.json holds the CRM providers, their services with attributes, documents and FAQ, the e-mail
// request form, the questions asked so far with their answers and files, and the call-centre phones. A question
// sent through the CRM form (CrmRegContact) or as an e-mail request (RegEmailRequest) joins the account's history;
// files uploaded for them are kept by name under "uploads". Seeded dates "-N hh:mm:ss" mean N days ago.
// The rating page (CrmGetQualityControlFrame → QualityPage) is a plain HTML page whose links carry
// result=<token>-<score>; the app hands that result to QARedirect, which records the rating on the question.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.supportArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "CrmGetProviderList" -> withSession(form) { ok(*support().objects("providers").toTypedArray()) }
    "CrmGetServiceList" -> withSession(form) {
        val kd = form["kd_provider"]
        ok(*support().objects("services").filter { s -> kd == null || s.getAsJsonArray("kd_providers").any { it.asString == kd } }
            .map { s -> JsonObject().apply { s.entrySet().filter { it.key != "kd_providers" }.forEach { add(it.key, it.value) } } }
            .toTypedArray())
    }
    "CrmGetServiceAttributes" -> withSession(form) {
        val uuid = form["id_crm_service"].orEmpty()
        val attrs = support().getAsJsonObject("service_attributes").getAsJsonObject(uuid)
            ?: return@withSession error(ERR_SUPPORT, "Услуга не найдена")
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""), "id_crm_service" to JsonPrimitive(uuid),
            "attributes" to attrs["attributes"], "documents" to attrs["documents"]))
    }
    "CrmServiceFaqList" -> withSession(form) {
        ok(*(support().getAsJsonObject("faq").getAsJsonArray(form["kd_crm_service"].orEmpty())?.map { it.asJsonObject }.orEmpty()).toTypedArray())
    }
    "CrmGetDefaultValues" -> withSession(form) { user ->
        ok(row("nm_crm_attr" to JsonPrimitive("NM_FEEDBACK_EMAIL"), "vl_attribute" to user["email"]),
            row("nm_crm_attr" to JsonPrimitive("NM_FEEDBACK_PHONE"), "vl_attribute" to user["phone"]))
    }
    "CrmLSList" -> withSession(form) { user ->
        ok(*accountsOf(user).map { a ->
            val provider = support().objects("providers").firstOrNull { it.str("kd_provider") == a.str("kd_provider") }
            row("nn_ls" to a["nn_ls"], "kd_provider" to a["kd_provider"], "id_service" to a["id_service"],
                "id_crm_provider" to (provider?.get("id_crm_provider") ?: JsonPrimitive(0)))
        }.toTypedArray())
    }
    "GetEmailRequestLSList" -> withSession(form) { user ->
        ok(*accountsOf(user).map { row("id_service" to it["id_service"], "nn_ls" to it["nn_ls"]) }.toTypedArray())
    }
    "GetEmailRequestAttributes" -> withSession(form) { ok(row("attributes" to support()["email_attributes"])) }
    "UploadFile", "EmailRequestUploadFile" -> withSession(form) { user ->
        val fileName = form["vl_doc"].orEmpty().ifEmpty { form["vl_doc_name"].orEmpty() }
        if (fileName.isEmpty()) return@withSession error(ERR_SUPPORT, "Файл не получен")
        val id = nextNumber("uploads", 95001)
        support().getAsJsonObject("uploads").add(id.toString(), row("nm_file" to JsonPrimitive(fileName),
            "id_doc_type" to form["id_doc_type"]?.let { JsonPrimitive(it) }, "id_profile" to user["id_profile"]))
        if (name == "UploadFile") ok(row("id_document" to JsonPrimitive(id), "kd_error" to JsonPrimitive(0), "nm_error" to JsonPrimitive("")))
        else ok(row("vl_doc" to JsonPrimitive(id), "vl_doc_name" to JsonPrimitive(fileName)))
    }
    "CrmDeleteFile" -> withSession(form) { user ->
        val uploads = support().getAsJsonObject("uploads")
        val id = form["id_doc"].orEmpty()
        if (uploads.getAsJsonObject(id)?.str("id_profile") != user.str("id_profile")) error(ERR_SUPPORT, "Файл не найден")
        else { uploads.remove(id); ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive("Файл удалён"))) }
    }
    "CrmRegContact" -> withSession(form) { user ->
        val account = accountsOf(user).firstOrNull { it.str("nn_ls") == form["nn_ls"] }
        val service = support().objects("services").firstOrNull { it.str("uuid_crm_service") == form["id_crm_service"] }
        if (account == null || service == null) return@withSession error(ERR_SUPPORT, "Лицевой счёт или услуга не найдены")
        val info = JsonParser.parseString(form["service_info"].orEmpty().ifEmpty { "{}" }).asJsonObject
        val docs = JsonParser.parseString(form["vl_docs"].orEmpty().ifEmpty { "[]" }).asJsonArray.map { it.asJsonObject }
        val docName = { type: String -> support().getAsJsonObject("service_attributes")
            .getAsJsonObject(service.str("uuid_crm_service"))?.getAsJsonArray("documents")
            ?.map { it.asJsonObject }?.firstOrNull { it.str("id_doc_type") == type }?.str("nm_vd_doc").orEmpty() }
        val question = addQuestion(account, service.str("nm_crm_service"), info.str("VL_QUESTION"),
            docs.map { doc(it.str("id_doc"), docName(it.str("id_doc_type")), it.str("filename")) })
        ok(row("nm_result" to JsonPrimitive("Обращение № ${question.str("id_service")} зарегистрировано")))
    }
    "RegEmailRequest" -> withSession(form) { user ->
        val account = accountsOf(user).firstOrNull { it.str("id_service") == form["id_service"] }
            ?: return@withSession error(ERR_SUPPORT, "Лицевой счёт не найден")
        val values = JsonParser.parseString(form["attributes"].orEmpty().ifEmpty { "[]" }).asJsonArray
            .associate { it.asJsonObject.str("nm_column") to it.asJsonObject.str("vl_attribute") }
        val missing = support().objects("email_attributes").firstOrNull { it["pr_required"].asBoolean && values[it.str("nm_column")].isNullOrBlank() }
        if (missing != null) return@withSession error(ERR_SUPPORT, "Не заполнено поле «${missing.str("nm_attribute")}»")
        val files = JsonParser.parseString(form["files"].orEmpty().ifEmpty { "[]" }).asJsonArray.map { it.asJsonObject }
        val question = addQuestion(account, values["NM_THEME"].orEmpty(), values["REQUEST_QUESTIONS"].orEmpty(),
            files.map { doc(it.str("vl_doc"), "Вложение", it.str("vl_doc_name")) }, "Электронная почта")
        println("E-mail request № ${question.str("id_service")} to the company from ${values["NM_EMAIL"]}: ${values["NM_THEME"]}")
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive("Запрос № ${question.str("id_service")} отправлен")))
    }
    "CrmGetServiceHistory" -> withSession(form) { user ->
        val account = accountsOf(user).firstOrNull { it.str("id_service") == form["id_service"] }
            ?: return@withSession error(ERR_SUPPORT, "Лицевой счёт не найден")
        val from = historyBound(form["dt_st"])
        val till = historyBound(form["dt_en"])
        val list = questionsOf(account).filter { q ->
            val created = LocalDateTime.parse(q.str("dt_create"), DATE)
            (from == null || !created.isBefore(from)) && (till == null || !created.isAfter(till))
        }.sortedByDescending { it.str("dt_create") }
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""), "vl_service_list" to JsonArray().apply { list.forEach(::add) }))
    }
    // A message of another area's application (power supply) is left to that area.
    "CrmSetMsgReaded" -> if (support().objects("questions").none { it.str("id_service") == form["id_service"] }) null else withQuestion(form) { question ->
        val message = question.getAsJsonArray("vl_messages")?.map { it.asJsonObject }?.firstOrNull { it.str("id_message") == form["id_message"] }
        if (message == null) error(ERR_SUPPORT, "Сообщение не найдено")
        else {
            if (!message.has("dt_read")) message.addProperty("dt_read", LocalDateTime.now().format(DATE))
            ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive("")))
        }
    }
    "CrmGetFile" -> withQuestion(form) { question ->
        val docs = (question.objects("docs") + question.objects("vl_messages").flatMap { it.objects("docs") })
        val file = docs.firstOrNull { it.str("id_doc") == form["id_doc"] }?.objects("doc_files")?.firstOrNull { it.str("id_file") == form["id_file"] }
        if (file == null) error(ERR_SUPPORT, "Файл не найден")
        else {
            val text = support().getAsJsonObject("files").get(file.str("id_file"))?.asString.orEmpty()
            ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""),
                "vl_file" to JsonPrimitive(Base64.getEncoder().encodeToString(text.toByteArray(Charsets.UTF_8)))))
        }
    }
    "CrmGetQualityControlFrame" -> withSession(form) { user ->
        val question = accountsOf(user).flatMap(::questionsOf).firstOrNull { it.str("id_service") == form["id_crm_service"] }
            ?: return@withSession error(ERR_SUPPORT, "Обращение не найдено")
        val token = newId()
        support().getAsJsonObject("quality").add(token, row("id_question" to question["id_service"], "nm_back_url" to JsonPrimitive(form["nm_back_url"].orEmpty())))
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""),
            "nm_link" to JsonPrimitive("${System.getProperty("backend.url", "").trimEnd('/')}/${BackendServer.GATE}?query=QualityPage&token=$token")))
    }
    "QualityPage" -> support().getAsJsonObject("quality").getAsJsonObject(form["token"].orEmpty())?.let { frame ->
        val back = frame.str("nm_back_url").let { if ('?' in it) "$it&" else "$it?" }
        val links = (5 downTo 1).joinToString("") { "<li><a href=\"${back}result=${form["token"]}-$it\">$it</a></li>" }
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body><h1>Оцените ответ по обращению № " +
            "${frame.str("id_question")}</h1><ol>$links</ol><a href=\"${back}result=cancel\">Отмена</a></body></html>")
    } ?: MockResponse().setResponseCode(404)
    "QARedirect" -> withSession(form) { user ->
        val (token, score) = form["result"].orEmpty().split('-', limit = 2).let { it[0] to it.getOrNull(1)?.toIntOrNull() }
        val frame = support().getAsJsonObject("quality").getAsJsonObject(token)
        val question = frame?.let { f -> accountsOf(user).flatMap(::questionsOf).firstOrNull { it.str("id_service") == f.str("id_question") } }
        if (question == null || score == null || score !in 1..5) error(ERR_SUPPORT, "Оценка не принята")
        else {
            support().getAsJsonObject("quality").remove(token)
            question.addProperty("vl_rating", score)
            question.addProperty("pr_need_svc_quality_info", false)
            ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive("Спасибо! Оценка $score по обращению № ${question.str("id_service")} учтена")))
        }
    }
    "GetContactCentrPhones" -> ok(*support().objects("contact_phones").toTypedArray())
    else -> null
}

private const val ERR_SUPPORT = 422
private val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
private val RELATIVE = Regex("^-(\\d+) (\\d\\d:\\d\\d:\\d\\d)$")

/** The "support" state; on first use the seeded relative dates ("-N hh:mm:ss") become dates N days ago. */
private fun BackendServer.support(): JsonObject {
    val support = data.getAsJsonObject("support")
    if (!support.has("uploads")) {
        support.add("uploads", JsonObject())
        support.add("quality", JsonObject())
        fun absolute(e: JsonElement) {
            when {
                e.isJsonArray -> e.asJsonArray.forEach(::absolute)
                e.isJsonObject -> e.asJsonObject.entrySet().forEach { (key, value) ->
                    val m = if (value.isJsonPrimitive) RELATIVE.find(value.asString) else null
                    if (m != null) e.asJsonObject.addProperty(key, LocalDateTime.now().minusDays(m.groupValues[1].toLong())
                        .toLocalDate().atTime(java.time.LocalTime.parse(m.groupValues[2])).format(DATE))
                    else absolute(value)
                }
            }
        }
        absolute(support.getAsJsonArray("questions"))
    }
    return support
}

private fun JsonObject.objects(key: String): List<JsonObject> = getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()

private fun BackendServer.questionsOf(account: JsonObject) =
    support().objects("questions").filter { it.str("ls") == account.str("id_service") }

private fun BackendServer.withQuestion(form: Map<String, String>, block: (JsonObject) -> MockResponse) = withSession(form) { user ->
    accountsOf(user).flatMap(::questionsOf).firstOrNull { it.str("id_service") == form["id_service"] }?.let(block)
        ?: error(ERR_SUPPORT, "Обращение не найдено")
}

/** The next free number of a kind, above every number the state already holds. */
private fun BackendServer.nextNumber(kind: String, first: Long): Long {
    val used = support().getAsJsonObject("uploads").keySet().mapNotNull { it.toLongOrNull() } +
        support().objects("questions").map { it["id_service"].asLong }
    return maxOf(first, (used.filter { (it / 1000) == first / 1000 }.maxOrNull() ?: 0) + 1)
}

private fun BackendServer.doc(id: String, name: String, fileName: String) =
    row("id_doc" to JsonPrimitive(id.toLong()), "nm_doc" to JsonPrimitive(name),
        "doc_files" to JsonArray().apply { add(row("id_file" to JsonPrimitive(id.toLong()), "nm_file" to JsonPrimitive(fileName))) })

private fun BackendServer.addQuestion(account: JsonObject, service: String, text: String, docs: List<JsonObject>, channel: String = "Личный кабинет"): JsonObject {
    val now = LocalDateTime.now().format(DATE)
    val number = nextNumber("questions", 70001)
    val question = row("ls" to account["id_service"], "id_service" to JsonPrimitive(number), "id_contact" to JsonPrimitive(number + 10000),
        "nn_ls" to account["nn_ls"], "dt_create" to JsonPrimitive(now), "nm_service" to JsonPrimitive(service),
        "nm_tp_contact" to JsonPrimitive(channel), "vl_question" to JsonPrimitive(text), "nm_service_status" to JsonPrimitive("Зарегистрировано"),
        "dt_service_status" to JsonPrimitive(now), "pr_need_svc_quality_info" to JsonPrimitive(false),
        "docs" to JsonArray().apply { docs.forEach(::add) }, "vl_messages" to JsonArray())
    support().getAsJsonArray("questions").add(question)
    return question
}

/** A history bound as the app sends it, "yyyy-MM-dd'T'HH:mm:ssZ", in this machine's time zone; null when absent. */
private fun historyBound(value: String?): LocalDateTime? = value?.takeIf { it.isNotBlank() }?.let {
    // The app sends the field unencoded, so the offset's "+" arrives as a space.
    OffsetDateTime.parse(it.replace(' ', '+'), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
}
