package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * Shared order fields. Nested pay and exec statuses are non-null in Kotlin, but Gson fills fields
 * by reflection, so a missing JSON key still leaves null.
 */
open class BaseDogovorInfoResponse(
    /**
     * Номер счета
     */
    @SerializedName("nn_ls")
    val nnLs: String?,
    /**
     * Идентификатор курса обучения/заказа
     */
    @SerializedName("id_contract")
    val idContract: Long,
    /**
     * Короткое имя заказа
     */
    @SerializedName("nn_contract")
    val nnContract: String,
    /**
     * Общая стоимость заказа с НДС, руб.
     */
    @SerializedName("sm_contract")
    val smContract: Float,
    /**
     * Идентификатор статуса оплаты заказа
     */
    @SerializedName("id_fin_status")
    val idFinStatus: Int,
    /**
     * Код статуса внесения финансовых данных
     */
    @SerializedName("kd_cur_status")
    val kdCurStatus: Int,
    /**
     * Название статуса внесения финансовых данных
     */
    @SerializedName("nm_cur_status")
    val nmCurStatus: String?,
    /**
     * Статус оплаты заказа
     */
    @SerializedName("nm_fin_status")
    val nmFinStatus: String?,
    /**
     * Идентификатор способа оплаты заказа
     */
    @SerializedName("id_payment_method")
    val idPaymentMethod: Int?,
    /**
     * Способа оплаты заказа
     */
    @SerializedName("nm_payment_method")
    val nmPaymentMethod: String?,
    /**
     * Состояние оплаты заказа
     */
    @SerializedName("pay_status")
    val payStatusResponse: PayStatusResponse,
    /**
     * Состояние исполнения заказа
     */
    @SerializedName("exec_status")
    val execStatusResponse: ExecStatusResponse,
    /**
     * Адреса
     */
    @SerializedName("address")
    val addresses: List<String>?,
    /**
     * строки детализации заказа
     */
    @SerializedName("contract_rows")
    val contractRowsResponse: List<ContractRowResponse>?,
    /**
     * Запрашиваемые счета для оплаты
     */
    @SerializedName("request_accounts")
    val requestAccountsResponse: List<RequestAccountResponse>?
)
