package ru.valledex.lkkcomu.domain.entity

/**
 * Параметры для ссылок, возвращаемых БД в сценарии "Судир авторизация"
 * */
object LorlavanRedirectParams {

	/**
	 * Параметр редиректа
	 */
	const val LORLAVAN_REDIRECT_MODE = "mode"

	/**
	 * Значение параметра для выхода из ЕСИА
	 */
	const val LORLAVAN_MODE_LOGOUT = "lorlavan_logout"

	/**
	 * Значение параметра для авторизации через ЕСИА
	 */
	const val LORLAVAN_MODE_AUTH = "lorlavan_auth"

	/**
	 * Значение параметра для режима профиля
	 */
	const val LORLAVAN_MODE_PROFILE = "lorlavan_profile"
}
