// Backend replacement: the queries of the profile, over BackendServer's state.
// Seeded from data.json "profile": the attribute form of the profile ("attributes"), the countries of the passport
// form, the reasons for unsubscribing, the profile's section elements, and per user (by id_profile) the extra
// attribute values, contact confirmations, subscriptions, linked systems and passport data. The name, e-mail,
// phone and password stay on the user object. Codes "sent" by SMS or e-mail are kept by BackendServer.sendCode.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.profileArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "GetProfileAttributes" -> withSession(form) { user -> ok(row("attributes" to attributesOf(user))) }
    "ProfileChangePersonalInfo" -> withSession(form) { user -> changePersonalInfo(user, form["attributes"].orEmpty()) }
    "GetPaspDetailsFailed" -> withSession(form) { user ->
        fun filled(key: String) = JsonPrimitive(valueOf(user, key).isNotBlank())
        ok(row("kd_result" to JsonPrimitive(0), "nm_info" to JsonPrimitive("Проверьте данные профиля"),
            "chk_info" to row("pr_nm_last" to filled("NM_LAST"), "pr_nm_first" to filled("NM_FIRST"),
                "pr_nm_middle" to filled("NM_MIDDLE"), "pr_nm_email" to filled("NM_EMAIL"),
                "pr_birthday" to filled("DT_BIRTH"))))
    }
    "GetProfileConfirmation" -> withSession(form) { user ->
        val p = profileOf(user)
        ok(row("pr_phone_confirmed" to p["pr_phone_confirmed"], "pr_email_confirmed" to p["pr_email_confirmed"],
            "pr_phone_confirm_enable" to JsonPrimitive(true), "pr_email_confirm_enable" to JsonPrimitive(true)))
    }
    "ProfileChangePassword" -> withSession(form) { user ->
        when {
            form["nm_psw_old"].orEmpty() != user.str("password") && form["nm_psw_old"].orEmpty().isNotEmpty() ->
                ok(result(135, "Неверный текущий пароль"))
            else -> setPassword(user, form["nm_psw_new"].orEmpty())
        }
    }
    "PswSet" -> withSession(form) { user -> setPassword(user, form["psw_new"].orEmpty()) }
    "PswSetCheck" -> withSession(form) { user ->
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""),
            "nn_action" to JsonPrimitive(if (user.str("password").isEmpty()) 1 else 0)))
    }
    // The code confirms the profile's phone at PhoneConfirm (the sign-up area), which checks the "confirm" code.
    "RequestCodeOnSms" -> withProfile(form) { user ->
        sendCode("confirm", user.str("phone"))
        ok(result(0, "Код отправлен на номер ${user.str("phone")}"))
    }
    "SendSmsPhoneChangeRepeat" -> withSession(form) { user ->
        val phone = profileOf(user).str("new_phone").ifEmpty { return@withSession error(ERR_PROFILE, "Новый номер телефона не указан") }
        sendCode("phone_change", phone)
        ok(result(0, "Код отправлен на номер $phone"))
    }
    "PhoneChangeConfirm" -> withSession(form) { user ->
        val p = profileOf(user)
        val phone = p.str("new_phone")
        if (phone.isEmpty() || form["nn_code"].isNullOrEmpty() || codes["phone_change:$phone"] != form["nn_code"]?.trim()) {
            error(ERR_CODE, "Неверный код подтверждения")
        } else {
            codes.remove("phone_change:$phone")
            user.addProperty("phone", phone)
            p.remove("new_phone")
            p.addProperty("pr_phone_confirmed", true)
            ok(result(0, "Телефон подтверждён"))
        }
    }
    "SendEmailConfirmRepeat" -> withProfile(form) { user ->
        val email = form["nm_email"].orEmpty().ifEmpty { user.str("email") }
        sendCode("email", email)
        ok(result(0, "Письмо для подтверждения отправлено на $email"))
    }
    "EmailSubscrChgFlags" -> withSession(form) { user ->
        profileOf(user).addProperty("pr_counter", form["pr_counter"] == "true")
        profileOf(user).addProperty("pr_ads", form["pr_ads"] == "true")
        ok(result(0, "Рассылки сохранены"))
    }
    "GetAdSubsProfile" -> withSession(form) { user -> ok(*profileOf(user).rows("ads")) }
    "ChangeProfileSub" -> withSession(form) { user -> changeAdsSubscription(user, form) }
    "GetVldPdSubscrStatus" -> withSession(form) { user -> ok(*mesOf(user).toTypedArray()) }
    "UserChangeLsSub", "SetLsSub", "SetLsSubMoe" -> withSession(form) { user ->
        val mes = mesOf(user).firstOrNull { it.str("id_service") == form["id_service"] }
            ?: return@withSession error(ERR_PROFILE, "Лицевой счёт не найден")
        val email = name == "SetLsSubMoe" && form["kd_subscr"] == mes.str("email_kd_subscr") ||
            name != "SetLsSubMoe" && form["kd_subscr"]?.let { it == mes.str("email_kd_subscr") } != false
        val on = (form["email_pr_subscr"] ?: form["pr_subscr"]) == "true"
        val contact = (form["nm_email"] ?: form["nm_contact"]).orEmpty().takeIf { it != "null" }.orEmpty()
        if (email && on && !isEmail(contact.ifEmpty { user.str("email") })) {
            return@withSession error(ERR_PROFILE, "Укажите адрес эл. почты для получения квитанций")
        }
        if (email) {
            mes.addProperty("email_pr_subscr", on)
            mes.addProperty("phys_pr_subscr", !on)
            if (on) mes.addProperty("nm_email", contact.ifEmpty { user.str("email") })
            form["nm_subscr_reason"]?.takeIf { it != "null" }?.let { mes.addProperty("nm_subscr_reason", it) }
        } else {
            mes.addProperty("phys_pr_subscr", on)
            mes.addProperty("email_pr_subscr", !on)
        }
        ok(result(0, "Подписка изменена"))
    }
    "SetLsSubscrEmail" -> withSession(form) { user ->
        val mes = mesOf(user).firstOrNull { it.str("id_service") == form["id_service"] }
            ?: return@withSession error(ERR_PROFILE, "Лицевой счёт не найден")
        ok(result(0, mes.str("nm_email").ifEmpty { user.str("email") }))
    }
    "GetLsPdSubscrInfo" -> withSession(form) { user ->
        ok(*mesOf(user).filter { it.str("id_service") == form["id_service"] }.toTypedArray())
    }
    "GetSubscrReasons" -> withSession(form) { _ -> ok(*profileData().rows("subscr_reasons")) }
    "LinkedSystems" -> withSession(form) { user -> ok(*profileOf(user).rows("linked_systems")) }
    "LorlavanUnLinkUser" -> withSession(form) { user ->
        val systems = profileOf(user).getAsJsonArray("linked_systems")
        val item = systems?.firstOrNull { it.asJsonObject["pr_enable_unlink"]?.asBoolean == true }
            ?: return@withSession error(ERR_PROFILE, "Нет связанных систем, которые можно отвязать")
        systems.remove(item)
        ok(result(0, "Связь с системой «${item.asJsonObject.str("nm_system")}» удалена"))
    }
    "GetPassportDetails" -> withSession(form) { user ->
        val pasp = profileOf(user).getAsJsonObject("passport") ?: JsonObject()
        ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(""),
            "pr_show" to JsonPrimitive(true), "pr_minimize" to JsonPrimitive(false)).apply {
            (PASSPORT_FIELDS + "nm_country").forEach { addProperty(it, pasp.str(it)) }
        })
    }
    "SavePaspDetails" -> withSession(form) { user ->
        val country = profileData().rows("countries").firstOrNull { it.str("nm_country") == form["kd_country"] || it.str("kd_country") == form["kd_country"] }
            ?: return@withSession error(ERR_PROFILE, "Гражданство не найдено в справочнике")
        val passport = JsonObject().apply { PASSPORT_FIELDS.forEach { addProperty(it, form[it].orEmpty()) } }
        passport.addProperty("nm_country", country.str("nm_country"))
        // The issue date comes as the form shows it (dd.MM.yyyy); it is kept, and sent back, as a date (yyyy-MM-dd).
        form["date_in"]?.split(".")?.takeIf { it.size == 3 }?.let { (d, m, y) -> passport.addProperty("date_in", "$y-$m-$d") }
        profileOf(user).add("passport", passport)
        ok(row("nm_result" to JsonPrimitive("Паспортные данные сохранены")))
    }
    "ComGetCountryList" -> withSession(form) { _ -> ok(*profileData().rows("countries")) }
    "GetSectionElements" -> profileData().getAsJsonObject("sections")[form["kd_section"].orEmpty()]?.let { elements ->
        withSession(form) { _ -> ok(row("elements" to elements)) }
    }
    else -> null
}

private const val ERR_PROFILE = 470
private const val ERR_CODE = 471
private val PASSPORT_FIELDS = listOf("kd_country", "nm_ser", "nm_number", "date_in", "nm_org_in", "nm_place_bird",
    "nm_code_org_in", "nm_addr_reg")

/** The name, e-mail and phone columns live on the user object under these keys; other columns in the profile. */
private val USER_KEYS = mapOf("NM_LAST" to "nm_last", "NM_FIRST" to "nm_first", "NM_MIDDLE" to "nm_middle",
    "NM_EMAIL" to "email", "NN_PHONE" to "phone")

private fun BackendServer.profileData(): JsonObject = data.getAsJsonObject("profile")

private fun BackendServer.profileOf(user: JsonObject): JsonObject =
    profileData().getAsJsonObject(user.str("id_profile"))
        ?: JsonObject().also { profileData().add(user.str("id_profile"), it) }

private fun JsonObject.rows(key: String): Array<JsonObject> =
    getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty().toTypedArray()

private fun BackendServer.valueOf(user: JsonObject, column: String): String =
    USER_KEYS[column]?.let { user.str(it) } ?: profileOf(user).str(column)

/** The profile form: each attribute of data.json with the user's value. */
private fun BackendServer.attributesOf(user: JsonObject) = JsonArray().apply {
    profileData().rows("attributes").forEach { attr ->
        add(attr.deepCopy().apply { addProperty("vl_attribute", valueOf(user, attr.str("nm_column"))) })
    }
}

/** Saves the sent attributes; a required one left empty, or one that breaks its rule, refuses the whole form. */
private fun BackendServer.changePersonalInfo(user: JsonObject, sent: String): MockResponse {
    val values = runCatching { JsonParser.parseString(sent).asJsonArray.map { it.asJsonObject } }.getOrNull()
        ?: return error(ERR_PROFILE, "Не переданы данные профиля")
    val form = profileData().rows("attributes").associateBy { it.str("nm_column") }
    for (v in values) {
        val attr = form[v.str("nm_column")] ?: continue
        val value = v.str("vl_attribute")
        if (attr["pr_required"]?.asBoolean == true && value.isBlank()) {
            return error(ERR_PROFILE, "Поле \"${attr.str("nm_attribute")}\" не заполнено")
        }
        if (value.isNotBlank() && attr.str("nm_column") == "NM_EMAIL" && !isEmail(value)) {
            return error(ERR_PROFILE, "Некорректный e-mail")
        }
    }
    val p = profileOf(user)
    for (v in values) {
        val column = v.str("nm_column")
        if (column !in form) continue
        val value = v.str("vl_attribute")
        when (column) {
            // A new phone is kept aside until the code sent to it is confirmed (PhoneChangeConfirm).
            "NN_PHONE" -> value.filter { it.isDigit() }.takeIf { it.isNotEmpty() && it != user.str("phone") }?.let {
                p.addProperty("new_phone", it)
                p.addProperty("pr_phone_confirmed", false)
                sendCode("phone_change", it)
            }
            "NM_EMAIL" -> if (value != user.str("email")) {
                user.addProperty("email", value)
                p.addProperty("pr_email_confirmed", false)
            }
            else -> USER_KEYS[column]?.let { user.addProperty(it, value) } ?: p.addProperty(column, value)
        }
    }
    return ok(result(0, "Данные профиля сохранены"))
}

/** The new password must meet the PSW rule of the system settings. */
private fun BackendServer.setPassword(user: JsonObject, password: String): MockResponse {
    val rule = data.getAsJsonObject("system_settings").getAsJsonObject("PSW")
    if (!Regex(rule.str("nm_regexp")).matches(password)) return error(ERR_PROFILE, rule.str("nm_regexp_error"))
    user.addProperty("password", password)
    return ok(result(0, "Пароль изменён"))
}

/** An ads subscription is named by its kd_subscr in one of its channels. */
private fun BackendServer.changeAdsSubscription(user: JsonObject, form: Map<String, String>): MockResponse {
    val kd = form["kd_subscr"].orEmpty()
    for (ad in profileOf(user).rows("ads")) {
        val channel = listOf("email", "phone", "viber", "whatsapp").firstOrNull { ad.str("${it}_kd_subscr") == kd } ?: continue
        ad.addProperty("${channel}_pr_subscr", form["pr_subscr"] == "true")
        return ok(result(0, "Подписка изменена"))
    }
    return error(ERR_PROFILE, "Подписка не найдена")
}

/** The paper-bill subscriptions of the user's accounts, one per account, created on first use. */
private fun BackendServer.mesOf(user: JsonObject): List<JsonObject> {
    val p = profileOf(user)
    val mes = p.getAsJsonObject("mes") ?: JsonObject().also { p.add("mes", it) }
    return accountsOf(user).map { acc ->
        val id = acc.str("id_service")
        mes.getAsJsonObject(id) ?: JsonObject().apply {
            addProperty("id_service", id.toInt())
            add("kd_provider", acc["kd_provider"])
            addProperty("nn_ls", acc.str("nn_ls"))
            addProperty("email_kd_subscr", 2)
            addProperty("phys_kd_subscr", 1)
            addProperty("email_pr_subscr", false)
            addProperty("phys_pr_subscr", true)
            addProperty("nm_address", acc.str("nm_address"))
            addProperty("nm_email", "")
            addProperty("f_use_change", true)
            mes.add(id, this)
        }
    }
}

/** Calls made before login name the profile by id_profile; later ones by the session. */
private fun BackendServer.withProfile(form: Map<String, String>, block: (JsonObject) -> MockResponse): MockResponse =
    if (form["session"] != null) withSession(form, block)
    else users.firstOrNull { it.str("id_profile") == form["id_profile"] }?.let(block) ?: error(ERR_PROFILE, "Профиль не найден")

private fun BackendServer.result(code: Int, text: String) =
    row("kd_result" to JsonPrimitive(code), "nm_result" to JsonPrimitive(text))

private fun isEmail(s: String) = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]{2,}$").matches(s)
