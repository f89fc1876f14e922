package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * One row of an order's details. Amounts are Float, so rounding can drift when rows are summed.
 */
class ContractRowResponse(
    /**
     * Идентификатор строки заказа
     */
    @SerializedName("kd_unit")
    val kdUnit: String,
    /**
     * Название строки услуги
     */
    @SerializedName("nm_unit")
    val nmUnit: String,
    /**
     * Количество
     */
    @SerializedName("nn_count")
    val nnCount: Int,
    /**
     * Тип цены
     */
    @SerializedName("kd_tp_price")
    val kdTpPrice: Int,
    /**
     * Наименование типа цены
     */
    @SerializedName("nm_tp_price")
    val nmTpPrice: String,
    /**
     * Итоговая стоимость строки, руб.
     */
    @SerializedName("sm_discount")
    val smDiscount: Float,
    /**
     * Идентификатор строки заказа
     */
    @SerializedName("id_request_row")
    val idRequestRow: Int,
    /**
     * Полная сумма без НДС
     */
    @SerializedName("sm_row_with_nds")
    val smRowWithNds: Float,
    /**
     * Стоимость единицы строки без НДС
     */
    @SerializedName("sm_price_with_nds")
    val smPriceWithNds: Float
)
