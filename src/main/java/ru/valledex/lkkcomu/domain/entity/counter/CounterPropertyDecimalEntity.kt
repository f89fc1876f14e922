package ru.valledex.lkkcomu.domain.entity.counter

/**
 * Сущность, описывающая свойство десятичного ПУ
 * @param isDecimal - возможно ли ввести десятичное значение (запятая)
 * @param integerCount - количество знаков до запятой (считаются только цифры, не сама запятая)
 * @param decimalCount - количество знаков после запятой
 */
data class CounterPropertyDecimalEntity(
    val isDecimal: Boolean,
    val integerCount: Int,
    val decimalCount: Int
)
