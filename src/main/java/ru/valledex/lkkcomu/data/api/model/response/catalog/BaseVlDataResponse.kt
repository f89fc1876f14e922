/*
 * Open base model for a request record that Gson reads from snake_case keys. Besides an error code
 * and its text, it carries the requester's name parts, the request's identifiers and type, its
 * current status as a nested VlDataStatusResponse, and optional gift strings. The creation date
 * stays a raw string, and feedback phones and emails arrive as lists rather than single values.
 * Only kdError, dtRequest, idRequest and the status object are declared non-null.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

open class BaseVlDataResponse(
    @SerializedName("vl_gift")
    val vlGifts: List<String>?,
    /**
     * Код ошибки
     */
    @SerializedName("kd_error")
    val kdError: Int,
    /**
     * Описание ошибки
     */
    @SerializedName("nm_error")
    val nmError: String?,
    /**
     * Фамилия
     */
    @SerializedName("nm_last")
    val nmLast: String?,
    /**
     * Имя
     */
    @SerializedName("nm_first")
    val nmFirst: String?,
    /**
     * Отчество
     */
    @SerializedName("nm_middle")
    val nmMiddle: String?,
    /**
     * Дата создания записи
     */
    @SerializedName("dt_request")
    val dtRequest: String,
    /**
     * Идентификатор заказа
     */
    @SerializedName("id_request")
    val idRequest: Long,
    /**
     * Номер заказа
     */
    @SerializedName("nn_request")
    val nnRequest: String?,
    /**
     * Тип
     */
    @SerializedName("tp_request")
    val tpRequest: Int?,
    /**
     * Текущий статус заказа
     */
    @SerializedName("request_cur_status")
    val curStatusResponse: VlDataStatusResponse,
    /**
     * Номер телефона
     */
    @SerializedName("nm_feedback_phone")
    val nmFeedbackPhone: List<String>?,
    /**
     * Email
     */
    @SerializedName("nm_feedback_email")
    val nmFeedbackEmail: List<String>?
)
