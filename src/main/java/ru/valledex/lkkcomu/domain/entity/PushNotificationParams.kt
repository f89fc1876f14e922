package ru.valledex.lkkcomu.domain.entity

/**
 * Параметры push-уведомлений
 *
 * @property idNotice                id уведомления
 * @property kdNoticeDisplayType     id типа отображения
 * @property kdProvider              вариант диплинка
 */
data class PushNotificationParams(
		var idNotice: Int? = null,
		var idService: Int? = null,
		var kdNoticeDisplayType: Int? = null,
		var kdProvider: Int? = null
) {
	companion object {

		/**
		 * Keys for reading the matching fields from a push payload. A missing key leaves its field
		 * null. KD_PROVIDER is the key for kdProvider, despite lacking the _KEY suffix.
		 */
		const val ID_NOTICE_KEY = "id_notice"
		const val KD_DISPLAY_TYPE_KEY = "kd_notice_display_type"
		const val ID_SERVICE_KEY = "id_service"

		const val KD_PROVIDER = "kd_provider"
	}
}
