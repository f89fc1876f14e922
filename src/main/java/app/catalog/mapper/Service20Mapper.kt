/*
 * Maps CRM catalog responses to domain entities and fills gaps: missing strings become "", a
 * missing price becomes 0.0, and price type and result codes become 0, while promo price, percent,
 * discount and amounts pass as received. imageUrl puts the id into the {id_img} place: pattern
 * "img/{id_img}.png" with id 42 gives "img/42.png". With no pattern or id, a service's link is
 * null and a promo's is "", and a promo uses only its first image id. A service lacking nmFull
 * takes nmAbbr as its title, a null prUseButton counts as false, and an order id of 0 becomes
 * null.
 */
package app.catalog.mapper

import app.core.util.FormatUtils
import ru.valledex.lkkcomu.data.api.model.response.catalog.CrmPrecalcResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CrmPromosResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.DogovorOrderInfoResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderService20Response
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceCategoryResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceRekvResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId
import ru.valledex.lkkcomu.data.api.model.response.catalog.Service20Response
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlDataOrderResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPresentResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromoResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmPaidServiceAttributesResponse
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService20Result
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceCategory
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceRekv
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes

/** The image id's place in CrmGetImgUrl's link pattern. */
const val IMAGE_ID_PLACEHOLDER = "{id_img}"

/** The link of an image by CrmGetImgUrl's pattern; null without a pattern or an id. */
fun imageUrl(pattern: String?, idImg: Long?): String? =
    if (pattern == null || idImg == null) null else pattern.replace(IMAGE_ID_PLACEHOLDER, idImg.toString())

/**
 * Copies id and name as received, with no defaults.
 */
fun PaidServiceCategoryResponse.toPaidServiceCategory() = PaidServiceCategory(idCategory, nmCategory)

/** The full name is the title, the extended position text the description; missing texts become "". */
fun Service20Response.toService20(imgLinkPattern: String?) = Service20(
    nmAbbr = nmAbbr.orEmpty(),
    description = nmPositionExt.orEmpty(),
    title = nmFull ?: nmAbbr.orEmpty(),
    price = vlPrice ?: 0.0,
    pricePromo = vlPricePromo,
    percent = prPercent,
    discount = smDiscount,
    nmPromo = nmPromo.orEmpty(),
    presentDescription = nmPresentDescription.orEmpty(),
    imageId = idImg,
    uuidPriceListRow = uuidPriceListRow,
    kdTpPriceType = kdTpPriceRow ?: 0,
    nmTpPriceType = nmTpPriceRow.orEmpty(),
    imageUrl = imageUrl(imgLinkPattern, idImg),
    paymentMethodIds = (paymentMethodIds as List<PaymentMethodId>?).orEmpty()
)

/** The banner is the promo's first image. */
fun CrmPromosResponse.toCrmServicePromo20(imgLinkPattern: String?) = CrmServicePromo20(
    nmPromo = nmPromo.orEmpty(),
    dtStart = dtStart.orEmpty(),
    dtFinish = dtFinish.orEmpty(),
    idPromo = idPromo.orEmpty(),
    nmDescription = nmDescription.orEmpty(),
    imgUrl = imageUrl(imgLinkPattern, idImg?.firstOrNull()?.toLong()).orEmpty(),
    vlFilter = vlFilterResponseList,
    prUseButton = prUseButton == true
)

/**
 * Only kdResult (0) and the four text fields ("") get defaults. Discount, total, the promo flags,
 * the used promo value and its percent flag pass through unchanged, so nothing here turns an
 * absent amount into zero.
 */
fun CrmPrecalcResponse.toCrmPreCalc() = CrmPreCalc(
    kdResult = kdResult ?: 0,
    nmResult = nmResult.orEmpty(),
    smDiscount = smDiscount,
    smTotal = smTotal,
    nmPresentDescription = nmPresentDescription.orEmpty(),
    prPromocodeCheck = prPromocodeCheck,
    prPotencialPromo = prPotencialPromo,
    nmPotencialPromo = nmPotencialPromo.orEmpty(),
    nmUsedPromo = nmUsedPromo.orEmpty(),
    vlUsedPromo = vlUsedPromo,
    prUsedPromoPercent = prUsedPromoPercent
)

/** An id of 0 (absent) means no order was made. */
fun OrderService20Response.toOrderService20Result() =
    OrderService20Result(idService.takeIf { it != 0L }, kdResult, nmResult)

/**
 * A missing vlData stays null rather than becoming an empty VlData. Otherwise toVlData maps it,
 * parsing dtRequest with FormatUtils.parseDateTime and copying the feedback phone and email lists
 * with toList, where null stays null.
 */
fun PaidServiceRekvResponse.toPaidServiceRekv() = PaidServiceRekv(kdResult, nmResult, vlData?.toVlData())

/** An order's requisites: its contracts carry the pay link; the promos and presents of the order go to each. */
fun VlDataOrderResponse.toVlData() = VlData(
    vlGifts = vlGifts,
    kdError = kdError,
    nmError = nmError,
    nmLast = nmLast,
    nmFirst = nmFirst,
    nmMiddle = nmMiddle,
    idRequest = idRequest,
    dtRequest = FormatUtils.parseDateTime(dtRequest),
    nnRequest = nnRequest,
    tpRequest = tpRequest,
    currStatus = curStatusResponse.toVlDataStatus(),
    dogovorInfo = dogovorOrderInfoResponse.map { it.toDogovorInfo(vlPromoInfo, presentResponse) },
    nmFeedbackPhone = nmFeedbackPhone?.toList(),
    nmFeedbackEmail = nmFeedbackEmail?.toList()
)

/**
 * Called once per contract with the order's promo and present lists, so each DogovorInfo gets its
 * own mapped lists: two contracts and three promos run toVlPromo six times. The pay button shows
 * whenever payUrl is non-null, even if it is empty, and billButtonVisible is set false in every
 * case here. Null address, row and account lists stay null, not empty.
 */
private fun DogovorOrderInfoResponse.toDogovorInfo(
    promos: List<VlPromoResponse>?,
    presents: List<VlPresentResponse>?
) = DogovorInfo(
    nnLs = nnLs,
    idContract = idContract,
    nnContract = nnContract,
    smContract = smContract,
    idFinStatus = idFinStatus,
    kdCurStatus = kdCurStatus,
    nmCurStatus = nmCurStatus,
    nmFinStatus = nmFinStatus,
    idPaymentMethod = idPaymentMethod,
    nmPaymentMethod = nmPaymentMethod,
    payUrl = payUrl,
    payButtonVisible = payUrl != null,
    billButtonVisible = false,
    payStatus = payStatusResponse.toPayStatus(),
    execStatus = execStatusResponse.toExecStatus(),
    addresses = addresses?.toList(),
    contractRows = contractRowsResponse?.map { it.toContractRow() },
    requestAccounts = requestAccountsResponse?.map { it.toRequestAccount() },
    vlPromo = promos?.map { it.toVlPromo() },
    vlPresent = presents?.map { it.toVlPresent() }
)

/** The first entry only, its attributes in their order (as the support form's attributes are read). */
fun toCrmServiceAttributes(list: List<CrmPaidServiceAttributesResponse>): CrmServiceAttributes {
    // With an empty list every field falls back: result 0, message "", null provider and service
    // ids, and no documents or attributes; nothing throws.
    val first = list.firstOrNull()
    // Entries after the first are ignored. sortedBy is stable, so attributes with equal nnOrder
    // keep the server's order: orders 2, 1, 2 give the second, then the first, then the third.
    return CrmServiceAttributes(
        first?.kdResult ?: 0,
        first?.nmResult.orEmpty(),
        first?.idCrmProvider,
        first?.idCrmService,
        first?.documents?.map { it.toDocument() }.orEmpty(),
        first?.attributes.orEmpty().sortedBy { it.nnOrder }.map { it.toQuestionAttribute() }
    )
}
