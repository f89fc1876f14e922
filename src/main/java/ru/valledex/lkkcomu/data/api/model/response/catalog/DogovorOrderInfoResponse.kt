/*
 * Describes one contract order returned by the server and read from JSON with Gson. All the shared
 * contract data (account, sums, statuses, payment method, addresses, rows and request accounts) is
 * passed straight to the BaseDogovorInfoResponse constructor. This class adds only the payment
 * link, read from the key "pay_url".
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * Only payUrl is a property here. The other parameters are plain constructor arguments, so their
 * JSON keys and storage come from the base class.
 */
class DogovorOrderInfoResponse (nnLs: String?,
                                idContract: Long,
                                nnContract: String,
                                smContract: Float,
                                idFinStatus: Int,
                                kdCurStatus: Int,
                                nmCurStatus: String?,
                                nmFinStatus: String?,
                                idPaymentMethod: Int?,
                                nmPaymentMethod: String?,
                                @SerializedName("pay_url")
                                val payUrl: String?,
                                payStatusResponse: PayStatusResponse,
                                execStatusResponse: ExecStatusResponse,
                                addresses: List<String>?,
                                contractRowsResponse: List<ContractRowResponse>?,
                                requestAccountsResponse: List<RequestAccountResponse>?
) : BaseDogovorInfoResponse(nnLs, idContract, nnContract,
        smContract, idFinStatus, kdCurStatus, nmCurStatus, nmFinStatus, idPaymentMethod, nmPaymentMethod,
        payStatusResponse, execStatusResponse, addresses, contractRowsResponse, requestAccountsResponse)
