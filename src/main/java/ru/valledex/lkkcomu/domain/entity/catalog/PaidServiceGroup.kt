package ru.valledex.lkkcomu.domain.entity.catalog

//группа прайслиста
class PaidServiceGroup(
    val id: Long,
    val title: String,
)
