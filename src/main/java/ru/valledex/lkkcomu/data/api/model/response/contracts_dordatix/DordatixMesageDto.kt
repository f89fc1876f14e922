/*
 * Gson model of one message in an application, with fields keyed by the snake_case JSON names;
 * every field is nullable with a null default.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import com.google.gson.annotations.SerializedName

data class DordatixMesageDto(
    @SerializedName("dt_message")
    val dtMessage: String? = null,
    @SerializedName("dt_read")
    val dtRead: String? = null,
    @SerializedName("id_contact_method")
    val idContactMethod: Int? = null,
    @SerializedName("id_message")
    val idMessage: Long? = null,
    @SerializedName("kd_tp_contact")
    val kdTpContact: Int? = null,
    @SerializedName("nm_email")
    val nmEmail: String? = null,
    @SerializedName("nm_message")
    val nmMessage: String? = null,
    @SerializedName("nm_sender")
    val nmSender: String? = null,
    @SerializedName("nm_topic")
    val nmTopic: String? = null,
    @SerializedName("nm_tp_contact")
    val nmTpContact: String? = null,
    @SerializedName("nm_tp_inout")
    val nmTpInout: String? = null
)
