package ru.valledex.lkkcomu.domain.entity.catalog

//Отправка заявки
class OrderService(
    val idService: String,
    val kdProvider: Long,
    val kdPaidService: Long,
    val kdTpriceList: Long,
    val dtPriceList: String,
    val nmPriceList: String,
    val nmPriceListCode: String,
    val prLs: Int,
    val vlPrice: Double,
    val nmAddress: String,
    val kdRegion: Long,
    val nnLs: String,
    val nmFirst: String,
    val nmMiddle: String,
    val nmLast: String,
    val nnPhone: String,
    val nmEmail: String,
    val kdPaymentType: Long,
    val idCrmPaidService: Long
)
