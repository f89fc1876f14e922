/*
 * Describes one ordered paid service as the server sends it: task id, service names, total sum,
 * status, account number, creation date, a payment flag and link, and the customer's contact
 * details, address and payment type.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * Only nmPayLink is declared nullable. Every other field has a non-null Kotlin type, but Gson sets
 * fields by reflection, so a key missing from the JSON can still leave such a field null. That
 * null then fails only where the field is read.
 */
class OrderedServiceResponse(@SerializedName("id_task")
                             val idTask: String,
                             @SerializedName("nm_services")
                             val nmServices: String,
                             @SerializedName("sm_total")
                             val smTotal: Double,
                             @SerializedName("nm_status")
                             val nmStatus: String,
                             @SerializedName("nn_account")
                             val nnAccount: String,
                             @SerializedName("dt_create")
                             val dtCreate: String,
                             @SerializedName("pr_pay")
                             val prPay: Boolean,
                             @SerializedName("nm_pay_link")
                             val nmPayLink: String?,
                             @SerializedName("nm_phone")
                             val nmPhone: String,
                             @SerializedName("nm_email")
                             val nmEmail: String,
                             @SerializedName("nm_first")
                             val nmFirst: String,
                             @SerializedName("nm_last")
                             val nmLast: String,
                             @SerializedName("nm_middle")
                             val nmMiddle: String,
                             @SerializedName("nm_address")
                             val nmAddress: String,
                             @SerializedName("nm_payment_type")
                             val nmPaymentType: String)
