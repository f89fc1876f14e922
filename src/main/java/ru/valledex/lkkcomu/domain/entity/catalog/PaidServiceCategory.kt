package ru.valledex.lkkcomu.domain.entity.catalog

//категория товаров
data class PaidServiceCategory(
    val idCategory: Long?,
    val title: String,
)
