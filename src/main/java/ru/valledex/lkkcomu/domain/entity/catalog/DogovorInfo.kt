/*
 * Groups a contract's number, amount, statuses, payment method, pay link and button visibility,
 * together with optional addresses, rows, accounts, promos and presents. Only vlPromo and
 * vlPresent are var, so these two lists can be replaced after construction.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class DogovorInfo(
        val nnLs: String?,
        val idContract: Long,
        val nnContract: String,
        val smContract: Float,
        val idFinStatus: Int,
        val kdCurStatus: Int,
        val nmCurStatus: String?,
        val nmFinStatus: String?,
        val idPaymentMethod: Int?,
        val nmPaymentMethod: String?,
        val payUrl: String?,
        val payButtonVisible: Boolean,
        val billButtonVisible: Boolean,
        val payStatus: PayStatus,
        val execStatus: ExecStatus,
        val addresses: List<String>?,
        val contractRows: List<ContractRow>?,
        val requestAccounts: List<RequestAccount>?,
        var vlPromo: List<VlPromo>?,
        var vlPresent: List<VlPresent>?
)
