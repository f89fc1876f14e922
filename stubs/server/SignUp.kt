// Backend replacement: the queries of registration, one-time password, recovery and phone confirmation,
// over BackendServer's state. Codes go out through sendCode (printed to the log).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse

internal fun BackendServer.signUpArea(name: String, form: Map<String, String>): MockResponse? = when (name) {
    "GetRegistrationElements" -> ok(row("elements" to signUp()["registration_elements"]))
    "GetRegistrationElementsDtCache" -> ok(row("dt_change" to signUp()["dt_change"]))
    "GetRegistrationAttributes" -> ok(row("attributes" to signUp()["registration_attributes"]))
    "ProfileRegistration" -> register(form)
    "SendSmsConfirmRepeat" -> userById(form["id_profile"])?.let { user ->
        sendCode("confirm", user.str("phone"))
        result("Код отправлен повторно")
    } ?: error(ERR_FORM, "Профиль не найден")
    "PhoneConfirm" -> userById(form["id_profile"])?.let { user ->
        if (codes["confirm:" + user.str("phone")] != form["code"]?.trim()) return@let error(ERR_FORM, "Неверный код подтверждения")
        codes.remove("confirm:" + user.str("phone"))
        user.addProperty("phone_confirmed", true)
        result("Номер телефона подтверждён")
    } ?: error(ERR_FORM, "Профиль не найден")
    "CheckNeedPhoneConfirm" -> withSession(form) { user ->
        ok(row("kd_result" to JsonPrimitive(0),
            "pr_need_phone_confirm" to JsonPrimitive(user["phone_confirmed"]?.asBoolean == false)))
    }
    "SendSmsOnetimePsw" -> userByLogin(form["login"])?.let { user ->
        sendCode("onetime", user.str("phone"))
        result("Одноразовый пароль отправлен")
    } ?: error(ERR_FORM, "Пользователь с таким номером не найден")
    "SendPswRestoreSms" -> userByLogin(form["nn_phone"])?.let { user ->
        sendCode("restore", user.str("phone"))
        result("Код отправлен")
    } ?: error(ERR_FORM, "Пользователь с таким номером не найден")
    "PswRestorePhoneConfirm" -> userByLogin(form["nn_phone"])?.let { user ->
        if (codes["restore:" + user.str("phone")] != form["nn_code"]?.trim()) return@let error(ERR_FORM, "Неверный код")
        val password = form["psw_new"].orEmpty()
        if (!password.matches(Regex(pswRule().str("nm_regexp")))) return@let error(ERR_FORM, pswRule().str("nm_regexp_error"))
        codes.remove("restore:" + user.str("phone"))
        user.addProperty("password", password)
        result("Пароль изменён")
    } ?: error(ERR_FORM, "Пользователь с таким номером не найден")
    "SendPswRestoreEmail" -> users.firstOrNull { it.str("email").equals(form["nm_email_to"]?.trim(), ignoreCase = true) }
        ?.let { user ->
            sendCode("restore_email", user.str("email"))
            result("Письмо для восстановления пароля отправлено на ${user.str("email")}")
        } ?: error(ERR_FORM, "Пользователь с таким адресом не найден")
    "GetProfileAttributesEmpty", "GetProfileAttributesEmptyEvent" -> userById(form["id_profile"])?.let { user ->
        val empty = user.getAsJsonArray("empty_fields")?.map { it.asString }.orEmpty()
        ok(row("attributes" to JsonArray().apply {
            signUp().getAsJsonArray("registration_attributes").filter { it.asJsonObject.str("nm_column") in empty }.forEach(::add)
        }))
    } ?: error(ERR_FORM, "Профиль не найден")
    "GetProfileEmptyElements" -> ok(row("elements" to JsonArray()))
    "ProfileEditEmpty" -> userById(form["id_profile"])?.let { user ->
        val empty = user.getAsJsonArray("empty_fields") ?: JsonArray()
        empty.map { it.asString }.firstOrNull { form[it].isNullOrBlank() }?.let { return@let error(ERR_FORM, "Заполните все поля") }
        empty.forEach { column -> user.addProperty(USER_FIELDS.getValue(column.asString), form[column.asString]!!.trim()) }
        user.add("empty_fields", JsonArray())
        result("Профиль сохранён")
    } ?: error(ERR_FORM, "Профиль не найден")
    else -> null
}

/** The profile's own fields behind the form's columns. */
private val USER_FIELDS = mapOf("NM_EMAIL" to "email", "NM_LAST" to "nm_last", "NM_FIRST" to "nm_first", "NM_MIDDLE" to "nm_middle")

/** ProfileRegistration: the form's columns (NN_PHONE, PSW, ...) make a new profile with an unconfirmed phone. */
private fun BackendServer.register(form: Map<String, String>): MockResponse {
    val attributes = signUp().getAsJsonArray("registration_attributes").map { it.asJsonObject }
    attributes.firstOrNull { it["pr_required"].asBoolean && form[it.str("nm_column")].isNullOrBlank() }
        ?.let { return error(ERR_FORM, "Заполните поле «${it.str("nm_attribute")}»") }
    val phone = phoneDigits(form["NN_PHONE"].orEmpty())
    if (users.any { phoneDigits(it.str("phone")) == phone }) return error(ERR_FORM, "Этот номер телефона уже зарегистрирован")
    val password = form["PSW"].orEmpty()
    if (!password.matches(Regex(pswRule().str("nm_regexp")))) return error(ERR_FORM, pswRule().str("nm_regexp_error"))
    val id = (users.maxOf { it.str("id_profile").toLong() } + 1).toString()
    users.add(JsonObject().apply {
        addProperty("id_profile", id)
        addProperty("phone", phone)
        addProperty("email", form["NM_EMAIL"].orEmpty())
        addProperty("password", password)
        addProperty("nm_last", form["NM_LAST"].orEmpty())
        addProperty("nm_first", form["NM_FIRST"].orEmpty())
        addProperty("nm_middle", form["NM_MIDDLE"].orEmpty())
        addProperty("phone_confirmed", false)
    })
    sendCode("confirm", phone)
    return ok(row("kd_result" to JsonPrimitive(0), "id_profile" to JsonPrimitive(id),
        "nm_result" to JsonPrimitive("Код подтверждения отправлен на номер +$phone")))
}

private fun BackendServer.signUp(): JsonObject = data.getAsJsonObject("sign_up")

private fun BackendServer.pswRule(): JsonObject = data.getAsJsonObject("system_settings").getAsJsonObject("PSW")

private fun BackendServer.userById(id: String?): JsonObject? = users.firstOrNull { it.str("id_profile") == id }

private fun BackendServer.userByLogin(login: String?): JsonObject? = users.firstOrNull { sameLogin(it, login.orEmpty()) }

private fun BackendServer.result(text: String) = ok(row("kd_result" to JsonPrimitive(0), "nm_result" to JsonPrimitive(text)))

private const val ERR_FORM = 400
