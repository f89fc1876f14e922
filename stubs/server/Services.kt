// Backend replacement: the queries of the services catalog and orders, over BackendServer's state.
// data.json "services": "crm_ver" (1 = the v1 catalog, 2 = CRM 2.0; asked only while system_settings
// CRMKU_INTEGRATION is true), providers, regions, groups (also the CRM 2.0 categories), the price list
// (also CRM 2.0's rows), promos, promocodes, the CRM 2.0 order form (order_attributes), the v1 orders and
// the CRM 2.0 requests, to which every order placed during the run is added.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

internal fun BackendServer.servicesArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "PaidServiceAvail" -> withSession(form) { ok(row("pr_visible" to services["pr_visible"])) }
    "CrmGetVer" -> withSession(form) { ok(row("crm_ver" to services["crm_ver"])) }
    "GetProviderList" -> withSession(form) { ok(*objects("providers").toTypedArray()) }
    "GetRegionList" -> withSession(form) { ok(*objects("regions").toTypedArray()) }
    "GetPaidServiceGroups" -> withSession(form) { ok(*objects("groups").toTypedArray()) }
    // The catalog serves each of the user's accounts through its own provider, services.kd_provider.
    "GetLSList" -> withSession(form) { user ->
        ok(*accountsOf(user).filter { form["kd_provider"].isNullOrEmpty() || services.str("kd_provider") == form["kd_provider"] }
            .map { row("nn_ls" to it["nn_ls"], "kd_provider" to services["kd_provider"], "vl_provider" to it["vl_provider"],
                "id_service" to JsonPrimitive(it.str("id_service")), "nm_address" to it["nm_address"]) }.toTypedArray())
    }
    "GetPaidServiceList" -> withSession(form) {
        ok(*objects("list").filter { s ->
            listOf("kd_provider", "kd_paid_service_group", "kd_region").all { form[it].isNullOrEmpty() || s.str(it) == form[it] }
        }.map { it.deepCopy().apply { add("payment_types", services["payment_types"]) } }.toTypedArray())
    }
    "GetPaidServiceParams" -> withSession(form) { user ->
        val account = accountsOf(user).firstOrNull { it.str("id_service") == form["id_service"] }
        ok(row("nn_phone" to user["phone"], "nm_last" to user["nm_last"], "nm_first" to user["nm_first"],
            "nm_middle" to user["nm_middle"], "nm_email" to user["email"], "nm_address" to account?.get("nm_address")))
    }
    "RegPaidService" -> withSession(form) { user -> registerOrder(user, form) }
    "GetPaidServiceHistory" -> withSession(form) { user ->
        ok(*ordersOf(user, form).map { o -> row(*ORDER_FIELDS.map { it to o[it] }.toTypedArray()) }.toTypedArray())
    }
    else -> crm20Area(name, form)
}

/** CRM 2.0: categories (the groups), the price list's rows with their promos, promocodes, the order and its requests. */
private fun BackendServer.crm20Area(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "CrmGetImgUrl" -> withSession(form) {
        ok(row("nm_link_pattern" to JsonPrimitive("${System.getProperty("backend.url", "")}/img/{id_img}")))
    }
    "GetPaidServiceCategory" -> withSession(form) {
        ok(*objects("groups").map { row("id_category" to it["kd_paid_service_group"], "nm_category" to it["nm_paid_service_group"]) }.toTypedArray())
    }
    "GetPaidServiceList20" -> withSession(form) {
        val promo = form["vl_filter"]?.let { f -> JsonParser.parseString(f).asJsonArray.flatMap { it.asJsonObject.getAsJsonArray("vl_price_list_row") }
            .map { it.asJsonObject.str("id_price_list_row") } }
        val promocode = form["vl_promocode_filter"]?.let { f -> JsonParser.parseString(f).asJsonArray.map { it.asJsonObject } }
        ok(*objects("list").filter { s ->
            when {
                promo != null -> s.str("id_price_list_row") in promo
                promocode != null -> promocode.any { it.str("id_price_list_row") == s.str("id_price_list_row") }
                else -> form["id_category"].isNullOrEmpty() || s.str("kd_paid_service_group") == form["id_category"]
            }
        }.map { s -> service20(s, promocode?.first { it.str("id_price_list_row") == s.str("id_price_list_row") }) }.toTypedArray())
    }
    "CrmGetPromos" -> withSession(form) {
        ok(*objects("promos").filter { form["id_category"].isNullOrEmpty() || it.str("id_category") == form["id_category"] }.map { p ->
            row("id_promo" to p["id_promo"], "nm_promo" to p["nm_promo"], "nm_description" to p["nm_description"],
                "dt_start" to p["dt_start"], "dt_finish" to p["dt_finish"], "id_img" to p["id_img"], "pr_use_button" to JsonPrimitive(true),
                "vl_filter" to JsonArray().apply { add(row("id_promo" to p["id_promo"], "nn_group" to JsonPrimitive(1),
                    "vl_price_list_row" to JsonArray().apply { p.getAsJsonArray("rows").forEach { add(row("nn_count" to JsonPrimitive(1), "id_price_list_row" to it)) } })) })
        }.toTypedArray())
    }
    "CrmPromocodeAvail" -> withSession(form) { ok(row("pr_promocode_avail" to JsonPrimitive(objects("promocodes").isNotEmpty()))) }
    // A known code gives each of its rows' discount in rubles; an unknown one gives none (the app says it found nothing).
    "CrmGetPromocodeFilter" -> withSession(form) {
        val code = promocode(form["promocode"])
        ok(row("vl_promocode_filter" to JsonArray().apply {
            objects("list").filter { code != null && it["id_price_list_row"] in code.getAsJsonArray("rows") }.forEach { s ->
                add(row("id_price_list_row" to s["id_price_list_row"], "sm_discount" to JsonPrimitive(discount(code!!, s.price()))))
            }
        }))
    }
    "CrmPreCalc" -> withSession(form) { preCalc(form) }
    "CrmGetPaidServiceAttributes" -> withSession(form) { user ->
        if (accountsOf(user).none { it.str("id_service") == form["id_service"] }) return@withSession error(ERR_ORDER, "Лицевой счёт не найден")
        val attrs = services.getAsJsonObject("order_attributes")
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""), "id_crm_provider" to attrs["id_crm_provider"],
            "id_crm_service" to attrs["id_crm_service"], "attributes" to attrs["attributes"], "documents" to attrs["documents"]))
    }
    "CrmRegPaidService" -> withSession(form) { user -> registerRequest(user, form) }
    "CrmGetPaidServiceRekv" -> withSession(form) { user ->
        val request = requestsOf(user).firstOrNull { it.str("id_request") == form["id_service"] }
            ?: return@withSession error(ERR_ORDER, "Заявка не найдена")
        // The requisites name the contracts' pay link pay_url, their promos vl_promo_info and presents present.
        val data = request.deepCopy().apply {
            add("vl_promo_info", remove("vl_promo")); add("present", remove("vl_present"))
            getAsJsonArray("dogovor_info").forEach { it.asJsonObject.apply { add("pay_url", remove("pay_button_url")) } }
        }
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""), "vl_data" to data))
    }
    "GetReceiptNumber" -> withSession(form) { user ->
        if (contractsOf(requestsOf(user)).none { it.str("id_contract") == form["id_contract"] }) return@withSession error(ERR_ORDER, "Договор не найден")
        ok(row("nm_link" to JsonPrimitive("${System.getProperty("backend.url", "")}/bill?contract=${form["id_contract"]}"), "nm_result" to JsonPrimitive("")))
    }
    "CrmGetPaidServiceHistory" -> withSession(form) { user ->
        val from = form["dt_from"].orEmpty()
        val till = form["dt_till"].orEmpty() + " 23:59:59"
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""), "vl_paid_service_list" to JsonArray().apply {
            requestsOf(user).filter { it.str("nn_ls") == form["nn_ls"] && it.str("dt_request") in from..till }.forEach { add(it) }
        }))
    }
    else -> null
}

private fun JsonObject.price() = get("sm_price").asDouble

/** The promocode (any case) of services.promocodes, or null. */
private fun BackendServer.promocode(code: String?) =
    objects("promocodes").firstOrNull { !code.isNullOrEmpty() && it.str("promocode").equals(code, ignoreCase = true) }

/** The promo or promocode's discount of the price in rubles: a percent of it or a sum, never above it. */
private fun discount(promo: JsonObject, price: Double): Double {
    val value = promo["sm_discount"].asDouble
    return minOf(price, if (promo["pr_percent"].asBoolean) Math.round(price * value) / 100.0 else value)
}

private fun BackendServer.promoOf(service: JsonObject) = objects("promos").firstOrNull { service["id_price_list_row"] in it.getAsJsonArray("rows") }

/** A price-list row as CRM 2.0 shows it: its promo's price and discount, or the promocode's (its filter row) instead. */
private fun BackendServer.service20(s: JsonObject, promocodeRow: JsonObject?): JsonObject {
    val promo = promoOf(s)
    val price = s.price()
    return row("nm_abbr" to s["nm_price_list_code"], "nm_full" to s["nm_paid_service"], "nm_position_ext" to s["nm_desc"],
        "vl_price" to s["sm_price"], "id_img" to s["id_img"], "id_price_list_row" to s["id_price_list_row"],
        "kd_tp_price_row" to JsonPrimitive(1), "nm_tp_price_row" to JsonPrimitive("Фиксированная цена"),
        "payment_method_ids" to JsonArray().apply { objects("payment_types").forEach {
            add(row("kd_payment_method" to it["kd_payment_type"], "nm_payment_method" to it["nm_payment_type"])) } },
        *(when {
            promocodeRow != null -> arrayOf("nm_promo" to JsonPrimitive("Промокод"), "pr_percent" to JsonPrimitive(false),
                "sm_discount" to promocodeRow["sm_discount"], "vl_price_promo" to JsonPrimitive(price - promocodeRow["sm_discount"].asDouble))
            promo != null -> arrayOf("nm_promo" to promo["nm_promo"], "pr_percent" to promo["pr_percent"], "sm_discount" to promo["sm_discount"],
                "vl_price_promo" to JsonPrimitive(price - discount(promo, price)))
            else -> emptyArray()
        }))
}

/** CrmPreCalc: the row's price, less its promo, or less the promocode when one is given and holds for the row. */
private fun BackendServer.preCalc(form: Map<String, String>): MockResponse {
    val s = objects("list").firstOrNull { it.str("id_price_list_row") == form["id_price_list_row"] }
        ?: return error(ERR_ORDER, "Услуга не найдена в прейскуранте")
    val price = s.price()
    val typed = form["promocode"].orEmpty()
    val code = promocode(typed)?.takeIf { s["id_price_list_row"] in it.getAsJsonArray("rows") }
    if (typed.isNotEmpty() && code == null) {
        return ok(row("kd_result" to JsonPrimitive(221), "nm_result" to JsonPrimitive("Промокод «$typed» не действует для этой услуги"),
            "sm_total" to JsonPrimitive(price), "pr_promocode_check" to JsonPrimitive(false)))
    }
    val used = code ?: promoOf(s)
    return ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""), "sm_total" to JsonPrimitive(price),
        "sm_discount" to used?.let { JsonPrimitive(price - discount(it, price)) },
        "nm_used_promo" to used?.let { code?.let { JsonPrimitive("Промокод ${it.str("promocode")}") } ?: it["nm_promo"] },
        "vl_used_promo" to used?.get("sm_discount"), "pr_used_promo_percent" to used?.get("pr_percent"),
        "pr_promocode_check" to JsonPrimitive(code != null), "pr_potencial_promo" to JsonPrimitive(false)))
}

/** The user's CRM 2.0 requests: those on their accounts' numbers. */
private fun BackendServer.requestsOf(user: JsonObject): List<JsonObject> {
    val numbers = accountsOf(user).map { it.str("nn_ls") }
    return objects("requests").filter { it.str("nn_ls") in numbers }.sortedByDescending { it.str("dt_request") }
}

private fun contractsOf(requests: List<JsonObject>) = requests.flatMap { r -> r.getAsJsonArray("dogovor_info").map { it.asJsonObject } }

/** CrmRegPaidService: a request for one price-list row on one of the user's accounts, its contract unpaid. */
private fun BackendServer.registerRequest(user: JsonObject, form: Map<String, String>): MockResponse {
    val s = objects("list").firstOrNull { it.str("id_price_list_row") == form["id_price_list_row"] }
        ?: return error(ERR_ORDER, "Услуга не найдена в прейскуранте")
    val account = accountsOf(user).firstOrNull { it.str("nn_ls") == form["nn_ls"] }
        ?: return error(ERR_ORDER, "Лицевой счёт не найден")
    val attrs = services.getAsJsonObject("order_attributes")
    if (form["id_crm_service"] != attrs.str("id_crm_service")) return error(ERR_ORDER, "Услуга CRM не найдена")
    val info = JsonParser.parseString(form["service_info"].orEmpty().ifEmpty { "{}" }).asJsonObject
    attrs.getAsJsonArray("attributes").map { it.asJsonObject }.firstOrNull { it["pr_required"].asBoolean && info.str(it.str("nm_column_name")).isBlank() }
        ?.let { return ok(row("kd_result" to JsonPrimitive(ERR_ORDER), "nm_result" to JsonPrimitive("Заполните поле «${it.str("nm_attribute")}»"))) }
    val docs = JsonParser.parseString(form["vl_docs"].orEmpty().ifEmpty { "[]" }).asJsonArray
    val payment = objects("payment_types").firstOrNull { it.str("kd_payment_type") == form["id_payment_method"] } ?: objects("payment_types").first()
    val code = promocode(form["promocode"])?.takeIf { s["id_price_list_row"] in it.getAsJsonArray("rows") }
    val used = code ?: promoOf(s)
    val price = s.price()
    val total = price - (used?.let { discount(it, price) } ?: 0.0)
    val id = (objects("requests").maxOfOrNull { it.str("id_request").toLong() } ?: 8000L) + 1
    val link = if (payment.str("kd_payment_type") == PAY_ONLINE) "${System.getProperty("backend.url", "")}/pay?request=$id" else null
    val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
    val request = row("id_request" to JsonPrimitive(id), "nn_request" to JsonPrimitive("З-$id"), "dt_request" to JsonPrimitive(now),
        "tp_request" to JsonPrimitive(1), "nn_ls" to account["nn_ls"], "kd_error" to JsonPrimitive(0),
        "request_cur_status" to row("kd_status" to JsonPrimitive(1), "nm_status" to JsonPrimitive("Зарегистрирована")),
        "nm_last" to user["nm_last"], "nm_first" to user["nm_first"], "nm_middle" to user["nm_middle"],
        "nm_feedback_phone" to JsonArray().apply { add(user["phone"]) }, "nm_feedback_email" to JsonArray().apply { add(user["email"]) },
        "service_info" to info, "vl_docs" to docs,
        "vl_promo" to JsonArray().apply { used?.let { add(row("id_promo" to (it["id_promo"] ?: it["promocode"]), "nm_promo" to (it["nm_promo"] ?: it["promocode"]),
            "pr_percent" to it["pr_percent"], "sm_discount" to it["sm_discount"])) } },
        "vl_present" to JsonArray(),
        "dogovor_info" to JsonArray().apply { add(row("nn_ls" to account["nn_ls"], "id_contract" to JsonPrimitive(id * 10),
            "nn_contract" to JsonPrimitive("Д-$id"), "sm_contract" to JsonPrimitive(total), "id_fin_status" to JsonPrimitive(1),
            "kd_cur_status" to JsonPrimitive(1), "nm_cur_status" to JsonPrimitive("Ожидает оплаты"), "nm_fin_status" to JsonPrimitive("Не оплачен"),
            "id_payment_method" to payment["kd_payment_type"], "nm_payment_method" to payment["nm_payment_type"],
            "pay_button_url" to link?.let(::JsonPrimitive), "pr_pay_button_visible" to JsonPrimitive(link != null), "pr_bill_button_visible" to JsonPrimitive(false),
            "pay_status" to row("kd_status_pay" to JsonPrimitive(0), "nm_status_pay" to JsonPrimitive("Не оплачено")),
            "exec_status" to row("kd_status_exec" to JsonPrimitive(0), "nm_status_exec" to JsonPrimitive("Не выполнено")),
            "address" to JsonArray().apply { add(account["nm_address"]) },
            "contract_rows" to JsonArray().apply { add(row("kd_unit" to JsonPrimitive("796"), "nm_unit" to JsonPrimitive("шт"),
                "nn_count" to JsonPrimitive(form["cn_svc"]?.toIntOrNull() ?: 1), "kd_tp_price" to JsonPrimitive(1),
                "nm_tp_price" to JsonPrimitive(s.str("nm_paid_service")), "sm_discount" to JsonPrimitive(price - total),
                "id_request_row" to JsonPrimitive(id), "sm_row_with_nds" to JsonPrimitive(total), "sm_price_with_nds" to JsonPrimitive(price))) },
            "request_accounts" to JsonArray())) })
    services.getAsJsonArray("requests").add(request)
    return ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive("Заявка З-$id на услугу «${s.str("nm_paid_service")}» зарегистрирована"),
        "id_service" to JsonPrimitive(id)))
}

private val BackendServer.services: JsonObject get() = data.getAsJsonObject("services")

private fun BackendServer.objects(key: String): List<JsonObject> = services.getAsJsonArray(key).map { it.asJsonObject }

private val ORDER_FIELDS = listOf("id_task", "nm_services", "sm_total", "nm_status", "nn_account", "dt_create", "pr_pay",
    "nm_pay_link", "nm_phone", "nm_email", "nm_first", "nm_last", "nm_middle", "nm_address", "nm_payment_type")

/** The user's orders on the account nn_ls (all accounts when it is empty) created from dt_from till dt_till. */
private fun BackendServer.ordersOf(user: JsonObject, form: Map<String, String>): List<JsonObject> {
    val numbers = accountsOf(user).map { it.str("nn_ls") }
    val from = form["dt_from"].orEmpty()
    val till = form["dt_till"].orEmpty() + " 23:59:59"
    return objects("orders").filter { o ->
        o.str("nn_account") in numbers && (form["nn_ls"].isNullOrEmpty() || o.str("nn_account") == form["nn_ls"]) &&
            o.str("dt_create") >= from && o.str("dt_create") <= till
    }.sortedByDescending { it.str("dt_create") }
}

/** RegPaidService: a v1 order of a service of the price list on one of the user's accounts; it stays unpaid. */
private fun BackendServer.registerOrder(user: JsonObject, form: Map<String, String>): MockResponse {
    val service = objects("list").firstOrNull { it.str("kd_paid_service") == form["kd_paid_service"] }
        ?: return error(ERR_ORDER, "Услуга не найдена в прейскуранте")
    val account = accountsOf(user).firstOrNull { it.str("nn_ls") == form["nn_ls"] }
    val missing = listOf("nm_last" to "фамилию", "nm_first" to "имя", "nn_phone" to "телефон", "nm_email" to "e-mail")
        .firstOrNull { form[it.first].isNullOrBlank() }
    if (missing != null) return error(ERR_ORDER, "Укажите ${missing.second}")
    if (account == null && form["nm_address"].isNullOrBlank()) return error(ERR_ORDER, "Укажите лицевой счёт или адрес")
    val payment = services.getAsJsonArray("payment_types").map { it.asJsonObject }
        .firstOrNull { it.str("kd_payment_type") == form["kd_payment_type"] }
        ?: return error(ERR_ORDER, "Способ оплаты не поддерживается")
    val id = (objects("orders").maxOfOrNull { it.str("id_task").toLong() } ?: 7000L) + 1
    // An online payment gets a link to the payment page stand-in; the order stays unpaid there.
    val link = if (payment.str("kd_payment_type") == PAY_ONLINE) "${System.getProperty("backend.url", "")}/pay?order=$id" else null
    val order = row(
        "id_task" to JsonPrimitive(id.toString()), "nm_services" to service["nm_paid_service"],
        "sm_total" to service["sm_price"], "nm_status" to JsonPrimitive("Зарегистрирована"),
        "nn_account" to JsonPrimitive(account?.str("nn_ls") ?: form["nn_ls"].orEmpty()),
        "dt_create" to JsonPrimitive(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())),
        "pr_pay" to JsonPrimitive(false), "nm_pay_link" to link?.let(::JsonPrimitive),
        "nm_phone" to JsonPrimitive(form["nn_phone"]), "nm_email" to JsonPrimitive(form["nm_email"]),
        "nm_first" to JsonPrimitive(form["nm_first"]), "nm_last" to JsonPrimitive(form["nm_last"]),
        "nm_middle" to JsonPrimitive(form["nm_middle"].orEmpty()),
        "nm_address" to JsonPrimitive(form["nm_address"].orEmpty().ifEmpty { account?.str("nm_address").orEmpty() }),
        "nm_payment_type" to payment["nm_payment_type"])
    services.getAsJsonArray("orders").add(order)
    return ok(row("nm_result" to JsonPrimitive("Заявка №$id на услугу «${service.str("nm_paid_service")}» зарегистрирована"),
        "nm_link" to link?.let(::JsonPrimitive)))
}

private const val ERR_ORDER = 422
private const val PAY_ONLINE = "1"

/**
 * The payment page stand-in (a billing service is not rebuilt): GET /pay?order=N names the order and its sum and
 * takes no payment, so the order stays unpaid; GET /bill?contract=N is a contract's bill in plain text.
 * Chained from BackendServer for requests outside the gate.
 */
internal fun BackendServer.paymentPage(request: RecordedRequest): MockResponse? {
    val url = request.requestUrl ?: return null
    if (request.method == "GET" && url.encodedPath == "/bill") {
        // A contract's bill (GetReceiptNumber's link), as the download manager would fetch it.
        val contract = contractsOf(objects("requests")).firstOrNull { it.str("id_contract") == url.queryParameter("contract") }
            ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody("Счёт по договору № ${contract.str("nn_contract")}\n" +
            contract.getAsJsonArray("contract_rows").joinToString("") { "${it.asJsonObject.str("nm_tp_price")}: ${it.asJsonObject.str("sm_row_with_nds")} ₽\n" } +
            "Итого: ${contract.str("sm_contract")} ₽\n")
    }
    if (request.method != "GET" || url.encodedPath != "/pay") return null
    // A v1 order (?order=N) or a CRM 2.0 request (?request=N) with its contract's sum.
    val order = objects("orders").firstOrNull { it.str("id_task") == url.queryParameter("order") }
        ?: objects("requests").firstOrNull { it.str("id_request") == url.queryParameter("request") }?.let { r ->
            val contract = r.getAsJsonArray("dogovor_info")[0].asJsonObject
            row("id_task" to r["nn_request"], "nm_services" to contract.getAsJsonArray("contract_rows")[0].asJsonObject["nm_tp_price"],
                "sm_total" to contract["sm_contract"])
        }
        ?: return MockResponse().setResponseCode(404)
    return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
        "<html><body><h1>Оплата заявки №${order.str("id_task")}</h1><p>${order.str("nm_services")}: " +
            "${order.str("sm_total")} ₽</p><p>Оплата здесь не проводится, заявка остаётся неоплаченной.</p></body></html>")
}
