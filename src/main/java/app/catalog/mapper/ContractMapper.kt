/*
 * Converts the paid-service history response tree into domain entities. toPaidServiceHistory maps
 * each VlData entry, toVlData maps its request data, current status and contract infos, and each
 * contract info in turn maps its pay and exec statuses, contract rows and request accounts. Promo
 * and present lists live at the VlData level and are handed down into every DogovorInfo built for
 * that entry. Absent nested lists stay null, while missing button flags and promo or present
 * fields get fixed defaults.
 */
package app.catalog.mapper

import app.core.util.FormatUtils
import ru.valledex.lkkcomu.data.api.model.response.catalog.ContractRowResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.DogovorOrderedInfoResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.ExecStatusResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceHistoryResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PayStatusResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.RequestAccountResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlDataOrderedResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlDataStatusResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPresentResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromoResponse
import ru.valledex.lkkcomu.domain.entity.catalog.ContractRow
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.ExecStatus
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceHistory
import ru.valledex.lkkcomu.domain.entity.catalog.PayStatus
import ru.valledex.lkkcomu.domain.entity.catalog.RequestAccount
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.catalog.VlDataStatus
import ru.valledex.lkkcomu.domain.entity.catalog.VlPresent
import ru.valledex.lkkcomu.domain.entity.catalog.VlPromo

/**
 * Copies each row field as is, with no defaults, so nulls in the response pass straight through.
 */
fun ContractRowResponse.toContractRow() = ContractRow(
    kdUnit =kdUnit,
    nmUnit =nmUnit,
    nnCount =nnCount,
    kdTpPrice =kdTpPrice,
    nmTpPrice =nmTpPrice,
    smDiscount =smDiscount,
    idRequestRow =idRequestRow,
    smRowWithNds =smRowWithNds,
    smPriceWithNds =smPriceWithNds
)

/**
 * Promos and presents come in as parameters because they sit on the enclosing VlData response, not
 * on this one. Missing pay and bill button flags become false, so both buttons stay hidden unless
 * the response sets them. Addresses are converted with toList and stay null when absent, as do
 * contract rows and request accounts.
 */
fun DogovorOrderedInfoResponse.toDogovorInfo(promos: List<VlPromo>?, presents: List<VlPresent>?) = DogovorInfo(
    nnLs =nnLs ,
    idContract =idContract ,
    nnContract =nnContract ,
    smContract =smContract ,
    idFinStatus =idFinStatus ,
    kdCurStatus =kdCurStatus ,
    nmCurStatus =nmCurStatus ,
    nmFinStatus =nmFinStatus ,
    idPaymentMethod =idPaymentMethod ,
    nmPaymentMethod =nmPaymentMethod ,
    payUrl =payButtonUrl ,
    payButtonVisible =prPayButtonVisible ?: false,
    billButtonVisible = prBillButtonVisible ?: false,
    payStatus =payStatusResponse.toPayStatus() ,
    execStatus =execStatusResponse.toExecStatus() ,
    addresses = addresses?.toList(),
    contractRows =contractRowsResponse?.map{ it.toContractRow() },
    requestAccounts =requestAccountsResponse?.map{ it.toRequestAccount() },
    vlPromo = promos,
    vlPresent = presents
)

/**
 * Exec and pay status responses map field for field into ExecStatus and PayStatus.
 */
fun ExecStatusResponse.toExecStatus() = ExecStatus(
    kdStatusExec = kdStatusExec,
    nmStatusExec = nmStatusExec
)

/**
 * A null vlData list stays null; otherwise each entry is converted through toVlData.
 */
fun PaidServiceHistoryResponse.toPaidServiceHistory() = PaidServiceHistory(
    kdResult = kdResult,
    nmResult = nmResult,
    vlData = vlData?.map{ it.toVlData() }
)

fun PayStatusResponse.toPayStatus() = PayStatus(
    kdStatusPay = kdStatusPay,
    nmStatusPay = nmStatusPay
)

/**
 * Field-for-field copy of billing date, account number and the three amount fields.
 */
fun RequestAccountResponse.toRequestAccount() = RequestAccount(
    dtBilling =dtBilling,
    nnAccount =nnAccount,
    smAccount =smAccount,
    smAccountNds =smAccountNds,
    smAccountWithNds =smAccountWithNds
)


/**
 * dtRequest goes through FormatUtils.parseDateTime rather than being copied. The promo and present
 * lists are mapped inside the lambda, so each contract info gets its own freshly mapped lists, and
 * both are null when the response lists are null. Feedback phones and emails keep null when
 * absent.
 */
fun VlDataOrderedResponse.toVlData() = VlData(
    vlGifts =vlGifts ,
    kdError =kdError ,
    nmError =nmError ,
    nmLast =nmLast ,
    nmFirst =nmFirst ,
    nmMiddle =nmMiddle ,
    idRequest =idRequest ,
    dtRequest = FormatUtils.parseDateTime(dtRequest),
    nnRequest =nnRequest ,
    tpRequest=tpRequest,
    dogovorInfo = dogovorOrderedInfoResponse.map{ it.toDogovorInfo(vlPromoResponseList?.map { it.toVlPromo() }, vlPresentResponseList?.map { it.toVlPresent() }) },
    nmFeedbackPhone = nmFeedbackPhone?.toList(),
    nmFeedbackEmail = nmFeedbackEmail?.toList(),
    currStatus = curStatusResponse.toVlDataStatus()
)

/**
 * The current status keeps its code and name unchanged.
 */
fun VlDataStatusResponse.toVlDataStatus() = VlDataStatus(
    nmStatus = nmStatus,
    kdStatus = kdStatus
)

/**
 * A missing present id, name or description becomes an empty string and a missing count becomes
 * -1, so VlPresent never holds nulls.
 */
fun VlPresentResponse.toVlPresent() = VlPresent(
    idPresent = idPresent ?: "",
    nmPresent = nmPresent ?: "",
    nnPresent = nnPresent ?: -1,
    nmDescription = nmDescription ?: ""
)

/**
 * A missing promo id or name becomes an empty string, a missing percent flag false, and a missing
 * discount 0.0f.
 */
fun VlPromoResponse.toVlPromo() = VlPromo(
    idPromo = idPromo ?: "",
    nmPromo = nmPromo ?: "",
    prPercent = prPercent ?: false,
    smDiscount = smDiscount ?: 0.0f
)
