package ru.valledex.lkkcomu.domain.entity

/**
 * Класс для хранения параметров для отображения диалога об обновлении приложения
 *
 * @property needUpdate нужно ли показать диалог об обновлении приложения
 * @property message сообщение для отображения ("Switch"-свойство в конфиге, "Remote Value"-свойство)
 */
data class UpdateAppParams(
	val needUpdate: Boolean,
	val message: String?
)
