package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * prPercent sets how smDiscount is read, as percent or as an amount in rubles.
 */
class VlPromo(
    val idPromo: String, //id акции
    val nmPromo: String, //название акции
    val prPercent: Boolean, //Признак: размер скидки в процентах(true) или в рублях(false)
    val smDiscount: Float //размер скидки
)
