// Backend replacement: the queries of balance, charges, payments and reports, over BackendServer's state.
// Seeded from data.json: "bills", "payments" and "indications" keyed by id_service, and "balance" (the balance
// form's metadata, the payment and report sections' texts). The balance is computed: payments less charges
// (negative is a debt). The payment page is a billing service: a plain stand-in page that names the amount;
// nothing is ever paid, so every payment stays unpaid.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.RoundingMode
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

internal fun BackendServer.balanceArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "GetSectionMetadata" -> section("metadata", form) { withSession(form) { _ -> ok(row("metadata" to it)) } }
    "GetSectionElements" -> section("sections", form) { withSession(form) { _ -> ok(row("elements" to it)) } }
    "GetSectionElementsDtCache" -> section("sections", form) {
        withSession(form) { _ -> ok(row("dt_change" to balanceData()["dt_change"])) }
    }
    "Bills", "Statistics", "Pays", "Indications", "IndicationsCom", "IsCommunal", "Invoice" -> withAccount(form) { account ->
        val id = account.str("id_service")
        val from = form["dt_st"].orEmpty().take(7)
        val to = form["dt_en"].orEmpty().take(7)
        fun List<JsonObject>.inPeriod(key: String) =
            filter { it.str(key).take(7).let { m -> (from.isEmpty() || m >= from) && (to.isEmpty() || m <= to) } }
        when (name) {
            "Bills" -> ok(*entries("bills", id).inPeriod("dt_period").map { bill ->
                row("dt_period" to bill["dt_period"], "sm_total" to bill["sm_total"])
            }.toTypedArray())
            "Statistics" -> ok(*entries("bills", id).inPeriod("dt_period").map { bill ->
                val t1 = bill.num("vl_t1")
                val t2 = bill.num("vl_t2")
                row("dt_period" to bill["dt_period"], "nm_t1" to JsonPrimitive("День"), "nm_t2" to JsonPrimitive("Ночь"),
                    "vl_t1" to JsonPrimitive(t1.toInt()), "vl_t2" to JsonPrimitive(t2.toInt()),
                    "total_vl" to JsonPrimitive((t1 + t2).toInt()))
            }.toTypedArray())
            "Pays" -> ok(*entries("payments", id).inPeriod("dt_pay").toTypedArray())
            "Indications", "IndicationsCom" -> ok(*entries("indications", id).inPeriod("dt_indication")
                .filter { (it.str("pr_communal") == "true") == (name == "IndicationsCom") }.toTypedArray())
            "IsCommunal" -> ok(row("is_communal" to JsonPrimitive(
                if (entries("indications", id).any { it.str("pr_communal") == "true" }) 1 else 0)))
            else -> ok(*entries("bills", id).inPeriod("dt_period").map { invoice(it) }.toTypedArray())
        }
    }
    "VldPayAddress" -> withSession(form) { user ->
        ok(row("nm_email" to user["email"], "nn_phone" to user["phone"]))
    }
    "VldPayment" -> ownAccount(form, "id_service") { account -> newPayment(account, form["sm_total"], form["nm_email"]) }
    "GetPayLinkWithEPR" -> withSession(form) { user ->
        val data = runCatching { JsonParser.parseString(form["vl_payment_data"].orEmpty()).asJsonArray[0].asJsonObject }.getOrNull()
        val account = data?.let { d -> accountsOf(user).firstOrNull { it.str("id_service") == d.str("id_service") } }
            ?: return@withSession error(ERR_REFUSED, "Лицевой счёт не найден")
        newPayment(account, data.str("sum_total"), data.str("nm_email"))
    }
    "GetCheckEprPay" -> ownAccount(form, "id_service") { account ->
        val unpaid = payments.values.count { it.str("id_service") == account.str("id_service") }
        ok(row("kd_result" to JsonPrimitive(0), "pr_enable" to JsonPrimitive(false),
            "nm_result" to JsonPrimitive(if (unpaid == 0) "Оплат по счёту нет" else "Неоплаченных платежей: $unpaid")))
    }
    "PayPromoEvents", "PayPromoEventsAlt" -> ownAccount(form, "id_service") { ok() }
    "PayPromoEventSet" -> ownAccount(form, "id_service") { error(ERR_REFUSED, "Акция не найдена") }
    "VldBackUrl", "SetEprPayStatus" -> withSession(form) { user ->
        val payment = (form["id_payment"] ?: form["id_payment_group"])?.let { payments[it] }
            ?.takeIf { p -> accountsOf(user).any { it.str("id_service") == p.str("id_service") } }
            ?: return@withSession error(ERR_REFUSED, "Платёж не найден")
        error(ERR_UNPAID, "Платёж № ${payment.str("id_payment")} на сумму ${payment.str("sm_total")} ₽ не оплачен")
    }
    "ChkLSReportDetailAvail" -> ownAccount(form, "id_service") { account ->
        val avail = entries("bills", account.str("id_service")).isNotEmpty()
        ok(row("kd_result" to JsonPrimitive(if (avail) 0 else 1), "pr_detail_avail" to JsonPrimitive(avail),
            "nm_result" to JsonPrimitive(if (avail) "Справка доступна" else "По лицевому счёту нет начислений для справки")))
    }
    "GetLSReport_v1" -> ownAccount(form, "id_service") { account ->
        val id = account.str("id_service")
        val from = form["dt_st"].orEmpty().take(10)
        val to = form["dt_en"].orEmpty().take(10)
        if (entries("bills", id).isEmpty()) return@ownAccount error(ERR_REFUSED, "По лицевому счёту нет начислений: справка не формируется")
        if (from.isEmpty() || to.isEmpty() || from > to) return@ownAccount error(ERR_REFUSED, "Укажите период справки")
        fun sum(key: String, date: String, range: (String) -> Boolean) = entries(key, id).filter { range(it.str(date).take(10)) }
        val bills = sum("bills", "dt_period") { it in from..to }
        val pays = sum("payments", "dt_pay") { it in from..to }
        val opening = money(sum("payments", "dt_pay") { it < from }.sumOf { it.num("sm_pay") } -
            sum("bills", "dt_period") { it < from }.sumOf { it.num("sm_total") })
        val report = newId()
        reports[report] = buildString {
            append("Справка по лицевому счёту ${account.str("nn_ls")}\n${account.str("nm_address")}\nПериод: $from — $to\n")
            append("Баланс на начало периода: $opening ₽\n")
            bills.forEach { append("${it.str("dt_period")}: начислено ${it.str("sm_total")} ₽\n") }
            pays.forEach { append("${it.str("dt_pay")}: оплачено ${it.str("sm_pay")} ₽\n") }
            append("Баланс на конец периода: ${money(opening + pays.sumOf { it.num("sm_pay") } - bills.sumOf { it.num("sm_total") })} ₽\n")
        }
        ok(row("links" to JsonArray().apply {
            add(row("nn_order" to JsonPrimitive(1), "nm_file" to JsonPrimitive("spravka_${account.str("nn_ls")}.txt"),
                "nmlink" to JsonPrimitive("${baseUrl()}/report/$report")))
        }))
    }
    else -> null
}

/**
 * The pages served beside the gate: the payment page stand-in (GET /pay/<id_payment>: names the account and
 * the amount, and links back to the app unpaid) and a saved report (GET /report/<id>).
 */
internal fun BackendServer.balancePages(request: RecordedRequest): MockResponse? {
    val segments = request.requestUrl?.pathSegments ?: return null
    val id = segments.getOrNull(1) ?: return null
    return when (segments.first()) {
        "pay" -> payments[id]?.let { p ->
            MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                "<html><body><h3>Оплата лицевого счёта ${p.str("nn_ls")}</h3><p>Сумма: ${p.str("sm_total")} ₽</p>" +
                    "<p>Платёжный сервис недоступен: платёж не проведён.</p>" +
                    "<a href=\"vldapp://vld_back_url?id_payment=$id&amp;redirect=1\">Вернуться в приложение</a></body></html>")
        }
        "report" -> reports[id]?.let {
            MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8")
                .setHeader("Content-Disposition", "attachment; filename=\"spravka.txt\"").setBody(it)
        }
        else -> null
    }
}

/** The balance of one account: its payments less its charges (negative is a debt), to kopecks. */
internal fun BackendServer.balanceOf(idService: String): Double {
    return money(entries("payments", idService).sumOf { it.num("sm_pay") } - entries("bills", idService).sumOf { it.num("sm_total") })
}

/** The CurrentBalance row (BalanceDetailsMes) of one account, from its charges, payments and readings. */
internal fun BackendServer.balanceRow(account: JsonObject): JsonObject {
    val id = account.str("id_service")
    val bill = entries("bills", id).lastOrNull()
    val pay = entries("payments", id).lastOrNull()
    val readings = entries("indications", id).filter { it.str("pr_communal") != "true" }
    val balance = balanceOf(account.str("id_service"))
    return row("vl_balance" to JsonPrimitive(balance), "dt_balance" to bill?.get("dt_period"),
        "nm_balance" to JsonPrimitive(if (balance < 0) "Задолженность" else "Переплата"),
        "vl_accruals" to bill?.get("sm_total"), "vl_pay" to pay?.get("sm_pay"), "dt_debt" to pay?.get("dt_pay"),
        "vl_indications" to readings.lastOrNull()?.get("vl_t1"), "dt_indications" to readings.lastOrNull()?.get("dt_indication"),
        "vl_indictions_prev" to readings.getOrNull(readings.size - 2)?.get("vl_t1"))
}

private const val ERR_REFUSED = 400
private const val ERR_UNPAID = 402

private val paymentsOf = HashMap<BackendServer, MutableMap<String, JsonObject>>()
private val reportsOf = HashMap<BackendServer, MutableMap<String, String>>()

/** Payments registered in this run, by id_payment; none is ever paid. */
private val BackendServer.payments get() = synchronized(paymentsOf) { paymentsOf.getOrPut(this) { LinkedHashMap() } }
private val BackendServer.reports get() = synchronized(reportsOf) { reportsOf.getOrPut(this) { HashMap() } }

private fun BackendServer.balanceData(): JsonObject = data.getAsJsonObject("balance")

private fun baseUrl() = System.getProperty("backend.url", "").trimEnd('/')

/** The entries of data[key] (bills, payments, indications) of one account, by its id_service. */
private fun BackendServer.entries(key: String, id: String): List<JsonObject> =
    data.getAsJsonObject(key)?.getAsJsonArray(id)?.map { it.asJsonObject }.orEmpty()

private fun BackendServer.section(kind: String, form: Map<String, String>, answer: (JsonElement) -> MockResponse): MockResponse? {
    val sections = balanceData().getAsJsonObject(kind)
    val key = if (kind == "metadata") "${form["kd_section"]}:${form["nm_service"]}" else form["kd_section"].orEmpty()
    return sections[key]?.let(answer)
}

/** The user's account that the form's vl_provider names (its id_abonent or the whole value). */
private fun BackendServer.withAccount(form: Map<String, String>, block: (JsonObject) -> MockResponse) = withSession(form) { user ->
    val provider = form["vl_provider"].orEmpty()
    val abonent = runCatching { JsonParser.parseString(provider).asJsonObject.str("id_abonent") }.getOrDefault(provider)
    accountsOf(user).firstOrNull { acc ->
        acc.str("vl_provider") == provider ||
            runCatching { JsonParser.parseString(acc.str("vl_provider")).asJsonObject.str("id_abonent") }.getOrNull() == abonent
    }?.let(block) ?: error(ERR_REFUSED, "Лицевой счёт не найден")
}

/** The user's account that the form field names by id_service. */
private fun BackendServer.ownAccount(form: Map<String, String>, field: String, block: (JsonObject) -> MockResponse) =
    withSession(form) { user ->
            accountsOf(user).firstOrNull { it.str("id_service") == form[field] }?.let(block)
            ?: error(ERR_REFUSED, "Лицевой счёт не найден")
    }

/** Registers a payment of the amount asked for and answers with its page; a missing or non-positive amount is refused. */
private fun BackendServer.newPayment(account: JsonObject, amount: String?, email: String?): MockResponse {
    val sum = amount?.replace(',', '.')?.toBigDecimalOrNull()?.takeIf { it > BigDecimal.ZERO }
        ?: return error(ERR_REFUSED, "Укажите сумму оплаты больше нуля")
    val id = newId().take(12)
    payments[id] = row("id_payment" to JsonPrimitive(id), "id_service" to account["id_service"], "nn_ls" to account["nn_ls"],
        "sm_total" to JsonPrimitive(sum.setScale(2, RoundingMode.HALF_UP).toPlainString()), "nm_email" to JsonPrimitive(email.orEmpty()))
    println("Payment $id: ${payments[id]} (unpaid)")
    val link = "${baseUrl()}/pay/$id"
    return ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(link), "nm_link" to JsonPrimitive(link)))
}

/** One month of the Invoice history: its total, the consumption and the charge per zone. */
private fun BackendServer.invoice(bill: JsonObject): JsonObject {
    fun line(name: String, value: Double, unit: String, precision: Int) = row("nm_value" to JsonPrimitive(name),
        "vl_value" to JsonPrimitive(value), "nm_mu" to JsonPrimitive(unit), "vl_precision" to JsonPrimitive(precision))
    val t1 = bill.num("vl_t1")
    val t2 = bill.num("vl_t2")
    val total = bill.num("sm_total")
    return row("dt_period" to bill["dt_period"], "id_korr" to JsonPrimitive(0), "sm_total" to bill["sm_total"],
        "data_common" to JsonArray().apply {
            add(line("Потребление", t1 + t2, "кВт·ч", 0))
            add(line("Начислено", total, "₽", 2))
        },
        "data_detail" to JsonArray().apply {
            add(JsonArray().apply {
                add(line("День (Т1)", money(total * t1 / (t1 + t2).coerceAtLeast(1.0)), "₽", 2))
                add(line("Ночь (Т2)", money(total * t2 / (t1 + t2).coerceAtLeast(1.0)), "₽", 2))
            })
        })
}

private fun JsonObject.num(key: String): Double = get(key)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0

private fun money(v: Double) = BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toDouble()

