package ru.valledex.lkkcomu.domain.entity

/**
 * Список параметров для работы с диплинком по авторизации
 * */
object PaymentRedirectParams {

	/**
	 * Ключ для параметра редиректа (`redirect=`)
	 */
	const val REDIRECT_PARAM = "redirect"
}
