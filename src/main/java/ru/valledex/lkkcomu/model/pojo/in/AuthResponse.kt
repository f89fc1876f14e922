package ru.valledex.lkkcomu.model.pojo.`in`

// Данные ответа на запрос регистрации или авторизации пользователя
data class AuthResponse(
    var session: String? = "",
    // Если kdResult = 192 - обновить данные по реквизитам и ЛС
    var kdResult: Int = 0,
    // Сообщение от сервера с описанием ошибки
    var nmResult: String? = null,
    // ID профика
    var idProfile: String? = null,
    // Счетчик ошибки авторизации
    var authCount: Int = 0,
    // Новый токен
    var newToken: String? = null,
    // Версия API
    var apiVer: String? = null
) {
    /**
     * kdResult is compared against these codes; anything other than KD_SUCCESS is not a plain
     * success.
     */
    companion object {
        // Статус успешность операции авторизации
        const val KD_SUCCESS = 0
        // Статус "Обновить данные по реквизитам и ЛС"
        const val KD_REFILL_USER_DATA = 192
        /**
         * Same status code as KD_REFILL_USER_DATA, for comparing against values that arrive as
         * text.
         */
        const val KD_REFILL_USER_DATA_STR = "192"
    }
}
