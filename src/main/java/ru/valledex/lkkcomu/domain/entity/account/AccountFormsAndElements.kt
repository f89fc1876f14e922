package ru.valledex.lkkcomu.domain.entity.account

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * Сущность для временного хранения бандла форм и настроек для обработки
 * выходных данных по ним.
 *
 * @property attrs  список настроек - элементов
 * @property elements список элементов настройки
 */
data class AccountFormsAndElements(
	val attrs: List<Attribute>,
	val elements: List<Element>
)
