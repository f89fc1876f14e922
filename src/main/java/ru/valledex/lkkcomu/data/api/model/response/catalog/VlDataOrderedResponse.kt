/*
 * Describes request data from JSON: the BaseVlDataResponse fields, plus promo and present lists
 * under vl_promo and vl_present and contract info under dogovor_info.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * Has the same shape as VlDataOrderResponse, but it reads the promo and present lists from
 * different keys and holds DogovorOrderedInfoResponse entries. Parameters not marked val only feed
 * the base constructor.
 */
class VlDataOrderedResponse(
    vlGifts: List<String>?,
    kdError: Int,
    nmError: String?,
    nmLast: String?,
    nmFirst: String?,
    nmMiddle: String?,
    @SerializedName("vl_promo")
    val vlPromoResponseList: List<VlPromoResponse>?,
    @SerializedName("vl_present")
    val vlPresentResponseList: List<VlPresentResponse>?,
    dtRequest: String,
    idRequest: Long,
    nnRequest: String?,
    tpRequest: Int?,
    curStatusResponse: VlDataStatusResponse,
    @SerializedName("dogovor_info")
    val dogovorOrderedInfoResponse: List<DogovorOrderedInfoResponse>,
    nmFeedbackPhone: List<String>?,
    nmFeedbackEmail: List<String>?
) : BaseVlDataResponse(
    vlGifts = vlGifts,
    kdError = kdError,
    nmError = nmError,
    nmLast = nmLast,
    nmFirst = nmFirst,
    nmMiddle = nmMiddle,
    dtRequest = dtRequest,
    idRequest = idRequest,
    nnRequest = nnRequest,
    tpRequest = tpRequest,
    curStatusResponse = curStatusResponse,
    nmFeedbackPhone = nmFeedbackPhone,
    nmFeedbackEmail = nmFeedbackEmail
)
