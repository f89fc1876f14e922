/*
 * Holds one application record from the vl_service_list array: contact data, dt_ values kept as
 * raw strings, service, status and contract names, pr_ flags, and nested document and message
 * lists. Gson fills each property from its snake_case key, and since every property defaults to
 * null, a missing key leaves null.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import com.google.gson.annotations.SerializedName

/**
 * The pr_ flags are Boolean?, so null (key absent or JSON null) differs from false and callers
 * must handle it; idService is Long but idContact is Int, so a contact id beyond Int range fails
 * parsing.
 */
data class DordatixApplicationDto(
    @SerializedName("addr_contact")
    val addrContact: String? = null,

    @SerializedName("dt_create")
    val dtCreate: String? = null,

    @SerializedName("dt_service_status")
    val dtServiceStatus: String? = null,

    @SerializedName("fio_contact")
    val fioContact: String? = null,

    @SerializedName("id_contact")
    val idContact: Int? = null,

    @SerializedName("id_service")
    val idService: Long? = null,

    @SerializedName("nm_fl_contract")
    val nmFlContract: String? = null,

    @SerializedName("nm_service")
    val nmService: String? = null,

    @SerializedName("nm_service_status")
    val nmServiceStatus: String? = null,

    @SerializedName("nm_tp_contact")
    val nmTpContact: String? = null,

    @SerializedName("pay_req")
    val payReq: String? = null,

    @SerializedName("pr_add_doc_avail")
    val prAddDocAvail: Boolean? = null,

    @SerializedName("pr_need_svc_quality_info")
    val prNeedSvcQualityInfo: Boolean? = null,

    @SerializedName("pr_reject")
    val prReject: Boolean? = null,

    @SerializedName("pr_reject_avail")
    val prRejectAvail: Boolean? = null,

    @SerializedName("pr_temp_ls")
    val prTempLs: Boolean? = null,

    @SerializedName("sm_messages")
    val smMessages: String? = null,

    @SerializedName("nm_dog_tp")
    val nmDogTp: String? = null,

    @SerializedName("nm_bill_ls")
    val nmBillLs: String? = null,

    @SerializedName("docs")
    val docs: List<DordatixDocumentDto>? = null,

    @SerializedName("vl_messages")
    val vlMessages: List<DordatixMesageDto>? = null
)
