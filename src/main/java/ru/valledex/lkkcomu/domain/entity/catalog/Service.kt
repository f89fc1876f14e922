package ru.valledex.lkkcomu.domain.entity.catalog

//прайслист
@Suppress("ArrayInDataClass")
class Service(
    val title: String,
    val price: Double,
    val image: ByteArray,
    val description: CharSequence,
    val isNegotiablePrice: Boolean,
    val kdPaidService: Long,
    val kdTpPriceList: Long,
    val nmPriceListCode: String,
    val prLs: Boolean,
    val dtPriceList: String,
    val nmPriceList: String,
    val idCrmPaidService: Long,
    val paymentTypes: List<PaymentType>,
    val kdRegion: Long, //регион
    val kdProvider: Long, //поставщик
)
