package ru.valledex.lkkcomu.domain.entity.lorlavan

/**
 * Every field may be null, so callers need their own default for prEnableUnlink.
 */
data class LinkedSystem(
    val idItgProfile: String?,
    val kdSystem: Int?, // Код системы
    val nmSystem: String?, // Наименование системы
    val nmDescription: String?, //Описание системы
    val prEnableUnlink: Boolean?, // признак возможности самостоятельной отвязки
)
