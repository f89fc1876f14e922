/*
 * Describes an already ordered contract as returned by the server and read with Gson. It forwards
 * all common contract fields to the BaseDogovorInfoResponse constructor. It adds what payment
 * needs: a pay button link and two flags that control whether the pay button and the bill button
 * are shown.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * The three extra values are properties with their own JSON keys. The flags are nullable Booleans,
 * so a missing key leaves them null rather than false, and callers must decide how to treat null.
 */
class DogovorOrderedInfoResponse(nnLs: String?,
                                 idContract: Long,
                                 nnContract: String,
                                 smContract: Float,
                                 idFinStatus: Int,
                                 kdCurStatus: Int,
                                 nmCurStatus: String?,
                                 nmFinStatus: String?,
                                 idPaymentMethod: Int?,
                                 nmPaymentMethod: String?,
                                 @SerializedName("pay_button_url")
                                 val payButtonUrl: String?,
                                 @SerializedName("pr_pay_button_visible")
                                 val prPayButtonVisible: Boolean?,
                                 @SerializedName("pr_bill_button_visible")
                                 val prBillButtonVisible: Boolean?,
                                 payStatusResponse: PayStatusResponse,
                                 execStatusResponse: ExecStatusResponse,
                                 addresses: List<String>?,
                                 contractRowsResponse: List<ContractRowResponse>?,
                                 requestAccountsResponse: List<RequestAccountResponse>?
) : BaseDogovorInfoResponse(nnLs, idContract, nnContract,
        smContract, idFinStatus, kdCurStatus, nmCurStatus, nmFinStatus, idPaymentMethod, nmPaymentMethod,
        payStatusResponse, execStatusResponse, addresses, contractRowsResponse, requestAccountsResponse)
