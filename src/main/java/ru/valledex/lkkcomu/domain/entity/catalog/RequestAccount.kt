package ru.valledex.lkkcomu.domain.entity.catalog

//Получение счета на оплату
class RequestAccount(
    val dtBilling: String,
    val nnAccount: String,
    val smAccount: Float,
    val smAccountNds: Float,
    val smAccountWithNds: Float,
)
