/*
 * Describes an order's request data from JSON. It holds the fields shared through
 * BaseVlDataResponse plus the present list, contract info and promo info for that order. Only the
 * parameters marked val become fields of this class; the rest are passed by name to the
 * BaseVlDataResponse constructor.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * The plain parameters are not stored here, so their JSON mapping comes from BaseVlDataResponse's
 * own fields. The present and vl_promo_info lists may be null, while dogovor_info has a non-null
 * type.
 */
class VlDataOrderResponse(
        vlGifts: List<String>?,
        kdError: Int,
        nmError: String?,
        nmLast: String?,
        @SerializedName("present")
        val presentResponse: List<VlPresentResponse>?,
        nmFirst: String?,
        nmMiddle: String?,
        dtRequest: String,
        idRequest: Long,
        nnRequest: String?,
        tpRequest: Int?,
        curStatusResponse: VlDataStatusResponse,
        @SerializedName("dogovor_info")
        val dogovorOrderInfoResponse: List<DogovorOrderInfoResponse>,
        @SerializedName("vl_promo_info")
        val vlPromoInfo: List<VlPromoResponse>?,
        nmFeedbackPhone: List<String>?,
        nmFeedbackEmail: List<String>?
) : BaseVlDataResponse(vlGifts = vlGifts,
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
                       nmFeedbackEmail = nmFeedbackEmail)
