// Backend replacement: the queries of the services catalog and orders (jobs 35–41), over BackendServer's state.
// data.json "services": "crm_ver" (1 = the v1 catalog, 2 = CRM 2.0; asked only while system_settings
// CRMKU_INTEGRATION is true), providers, regions, groups (also the CRM 2.0 categories), the price list,
// promos, promocodes and the orders, to which every order placed during the run is added.
package stubs.server

import com.google.gson.JsonObject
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
    else -> null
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
 * takes no payment, so the order stays unpaid. Chained from BackendServer for requests outside the gate.
 */
internal fun BackendServer.paymentPage(request: RecordedRequest): MockResponse? {
    val url = request.requestUrl ?: return null
    if (request.method != "GET" || url.encodedPath != "/pay") return null
    val order = objects("orders").firstOrNull { it.str("id_task") == url.queryParameter("order") }
        ?: return MockResponse().setResponseCode(404)
    return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
        "<html><body><h1>Оплата заявки №${order.str("id_task")}</h1><p>${order.str("nm_services")}: " +
            "${order.str("sm_total")} ₽</p><p>Оплата здесь не проводится, заявка остаётся неоплаченной.</p></body></html>")
}
