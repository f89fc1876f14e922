package ru.valledex.lkkcomu.domain.entity.catalog

//регионы
class Region(
    val id: Long,
    val title: String,
)
