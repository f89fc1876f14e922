// Backend replacement: the queries of meter readings, over BackendServer's state.
// Seeded from data.json: "meters" (one meter of each account by its id_service: the Meters row as the app reads it,
// plus the tariff of each zone "sm_tariff_t1".., whether it takes fractional readings "pr_float", and the days of the
// month that readings are taken, nn_period_start..nn_period_end), "readings_sections" (the transmission screen's
// section elements by kd_section). CalcCharge checks the readings against the last ones and prices the difference
// at the tariff; SaveIndications stores them on the meter and adds them to "indications" (the history, by
// id_service) that the balance area's Indications query lists. CrmCheckCorrRequest answers a meter's correction
// availability (its seeded fnc_enabled, rq_available, kd_error, aux_param; CalcCharge passes on pr_corr_req_avail) and,
// with vl_counter, registers a correction request for the account's own meter number, kept on the meter.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.readingsArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "Meters" -> withMeter(form) { _, meter -> ok(*listOfNotNull(meter).map { meterRow(it) }.toTypedArray()) }
    "IndicationCounter" -> withMeter(form) { _, meter ->
        val open = meter != null && isOpen(meter)
        val days = meter?.let { if (open) it.int("nn_period_end") - today().dayOfMonth else daysToOpen(it) } ?: 0
        ok(row("pr_ind_avail" to JsonPrimitive(if (open) 1 else 0), "nn_days" to JsonPrimitive(days),
            "nm_ind_avail" to JsonPrimitive(when {
                meter == null -> "По лицевому счёту нет приборов учёта, дней до приёма показаний:"
                open -> "Приём показаний открыт, осталось"
                else -> "Приём показаний откроется через"
            })))
    }
    "CalcCharge" -> withMeter(form) { _, meter ->
        checkReadings(meter, form) { m, values ->
            val lines = values.map { (zone, value) -> zone to value.subtract(m.dec("vl_${zone}_last_ind")) }
            val charge = lines.fold(BigDecimal.ZERO) { sum, (zone, used) -> sum + used * m.dec("sm_tariff_$zone") }
                .setScale(2, RoundingMode.HALF_UP)
            val usage = lines.joinToString(", ") { (zone, used) -> "${m.str("nm_$zone")} ${used.stripTrailingZeros().toPlainString().replace('.', ',')} кВт·ч" }
            ok(row("kd_result" to JsonPrimitive(NEED_TO_AGREE), "sm_charge" to JsonPrimitive(charge), "pr_corr_req_avail" to m["pr_corr_req_avail"],
                "nm_result" to JsonPrimitive("Расход: $usage. Начисление составит ${charge.toPlainString().replace('.', ',')} руб. " +
                    "Подтвердите передачу показаний.")))
        }
    }
    "SaveIndications" -> withMeter(form) { account, meter ->
        checkReadings(meter, form) { m, values ->
            val now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            val entry = row("dt_indication" to JsonPrimitive(today().toString()))
            values.forEach { (zone, value) ->
                m.addProperty("vl_${zone}_last_ind", value)
                m.addProperty("vl_${zone}_last_in_period_lkk", value.toInt())
                entry.add("nm_$zone", m["nm_$zone"])
                entry.addProperty("vl_$zone", value.stripTrailingZeros().toPlainString())
            }
            m.addProperty("dt_last_ind", now)
            m.addProperty("dt_last_in_period_lkk", now)
            m.addProperty("pr_pok_in_period_lkk", 1)
            val history = data.getAsJsonObject("indications") ?: JsonObject().also { data.add("indications", it) }
            (history.getAsJsonArray(account.str("id_service")) ?: JsonArray().also { history.add(account.str("id_service"), it) })
                .add(entry)
            ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive("Показания приняты")))
        }
    }
    "CrmCheckCorrRequest" -> withSession(form) { user ->
        val account = accountsOf(user).firstOrNull { it.str("id_service") == form["id_service"] }
        val meter = account?.let { meterOf(it) } ?: return@withSession error(ERR_READINGS, "Лицевой счёт не найден")
        val counter = form["vl_counter"] ?: return@withSession json(JsonObject().apply {
            add("answer", row("data" to JsonArray().apply { add(row("nn_ls" to account["nn_ls"], *listOf("kd_error", "fnc_enabled",
                "rq_available", "aux_param", "id_contact", "dt_request").map { it to meter[it] }.toTypedArray())) }))
        })
        val numbers = JsonParser.parseString(counter).asJsonObject.getAsJsonArray("counter").map { it.asJsonObject.str("factory_nm") }
        if (numbers.isEmpty() || numbers.any { it != meter.str("nm_meter_num") }) {
            return@withSession error(ERR_READINGS, "Номер прибора учёта не совпадает с номером прибора по лицевому счёту")
        }
        val id = (data.getAsJsonArray("correction_requests") ?: JsonArray().also { data.add("correction_requests", it) })
            .apply { add(row("id_service" to account["id_service"], "vl_counter" to JsonParser.parseString(counter))) }.size() + 70000
        meter.addProperty("id_contact", id)
        meter.addProperty("dt_request", today().toString())
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive("Заявка зарегистрирована"),
            "id_contact" to JsonPrimitive(id), "id_service_crm" to JsonPrimitive(id)))
    }
    "GetIndicationIsFloat" -> withSession(form) { user ->
        val account = accountsOf(user).firstOrNull { it.str("id_service") == form["id_service"] }
            ?: return@withSession error(ERR_READINGS, "Лицевой счёт не найден")
        ok(row("pr_float" to JsonPrimitive(meterOf(account)?.get("pr_float")?.asBoolean ?: false)))
    }
    "GetSectionElements", "GetSectionElementsDtCache" ->
        data.getAsJsonObject("readings_sections")?.getAsJsonArray(form["kd_section"].orEmpty())?.let { elements ->
            withSession(form) { _ ->
                if (name == "GetSectionElements") ok(row("elements" to elements))
                else ok(row("dt_change" to JsonPrimitive(SECTIONS_CHANGED)))
            }
        }
    else -> null
}

private const val ERR_READINGS = 480
private const val NEED_TO_AGREE = 1000
private const val SECTIONS_CHANGED = "2026-01-01 00:00:00"
private val ZONES = listOf("t1", "t2", "t3")

/** The user's account that the form's vl_provider names (the whole value or its id_abonent) and its meter, if any. */
private fun BackendServer.withMeter(form: Map<String, String>, block: (JsonObject, JsonObject?) -> MockResponse) =
    withSession(form) { user ->
        val abonent = abonentOf(form["vl_provider"].orEmpty())
        accountsOf(user).firstOrNull { abonentOf(it.str("vl_provider")) == abonent }?.let { block(it, meterOf(it)) }
            ?: error(ERR_READINGS, "Лицевой счёт не найден")
    }

private fun abonentOf(provider: String): String =
    runCatching { JsonParser.parseString(provider).asJsonObject.get("id_abonent").asString }.getOrDefault(provider)

private fun BackendServer.meterOf(account: JsonObject): JsonObject? =
    data.getAsJsonObject("meters")?.getAsJsonObject(account.str("id_service"))

/** A meter as the Meters query sends it: the server's own fields (tariffs, pr_float) stay behind. */
private fun meterRow(meter: JsonObject) = JsonObject().apply {
    meter.entrySet().filter { !it.key.startsWith("sm_tariff") && it.key != "pr_float" }.forEach { add(it.key, it.value) }
}

/**
 * The readings of each of the meter's zones, as the app sends them (a comma before the fraction), or a refusal:
 * no meter, the period closed, a zone without a reading, not a number, a fraction on a meter of whole numbers,
 * more digits than the meter has, or less than the last reading.
 */
private fun BackendServer.checkReadings(
    meter: JsonObject?, form: Map<String, String>, block: (JsonObject, List<Pair<String, BigDecimal>>) -> MockResponse
): MockResponse {
    fun refuse(text: String) = ok(row("kd_result" to JsonPrimitive(2), "nm_result" to JsonPrimitive(text)))
    if (meter == null) return refuse("По лицевому счёту нет приборов учёта")
    if (!isOpen(meter)) return refuse("Приём показаний закрыт до ${meter.int("nn_period_start")} числа")
    val values = ZONES.filter { meter.has("nm_$it") && !meter["nm_$it"].isJsonNull }.map { zone ->
        val name = meter.str("nm_$zone")
        val text = form["vl_$zone"].orEmpty().trim().replace(',', '.')
        if (text.isEmpty()) return refuse("Введите показание по зоне «$name»")
        val value = text.toBigDecimalOrNull()?.takeIf { it.signum() >= 0 } ?: return refuse("Показание по зоне «$name» — не число")
        if (value.stripTrailingZeros().scale() > 0 && meter["pr_float"]?.asBoolean != true) {
            return refuse("Счётчик принимает только целые показания")
        }
        if (value.toBigInteger().toString().length > meter.dec("vl_sh_znk").toInt()) {
            return refuse("Показание по зоне «$name» длиннее разрядности счётчика")
        }
        val last = meter.dec("vl_${zone}_last_ind")
        if (value < last) return refuse("Показание по зоне «$name» меньше предыдущего (${last.stripTrailingZeros().toPlainString()})")
        zone to value
    }
    return block(meter, values)
}

private fun today(): LocalDate = LocalDate.now()

private fun isOpen(meter: JsonObject) = today().dayOfMonth in meter.int("nn_period_start")..meter.int("nn_period_end")

private fun daysToOpen(meter: JsonObject): Int {
    val start = meter.int("nn_period_start")
    val next = if (today().dayOfMonth < start) today().withDayOfMonth(start) else today().plusMonths(1).withDayOfMonth(start)
    return java.time.temporal.ChronoUnit.DAYS.between(today(), next).toInt()
}

private fun JsonObject.int(key: String): Int = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: 0

private fun JsonObject.dec(key: String): BigDecimal = get(key)?.takeIf { !it.isJsonNull }?.asBigDecimal ?: BigDecimal.ZERO
