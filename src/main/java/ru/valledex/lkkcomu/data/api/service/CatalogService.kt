/*
 * Declares the Retrofit HTTP endpoints for the paid-services catalog. These cover reference lists
 * (regions, providers, groups, categories, accounts), the plain and the "20" service lists, promo
 * codes, price pre-calculation, ordering, order history and mobile payment. Every method sends a
 * form-encoded POST to a relative "mock?query=…" URL, where the query value picks the server
 * operation. Each returns a Single that emits one parsed response or an error. The interface holds
 * no state, and every call takes the session string. Fields marked encoded = true go into the body
 * exactly as given, so callers must pass values that are already URL-encoded. A null value for a
 * nullable field leaves that field out of the body.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.catalog.AccountResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CRMVerResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CreateOrderServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CrmPrecalcResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CrmPromosResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.GoogleApplePaymentParams
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderService20Response
import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderedServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidParamsResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceCategoryResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceGroupResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceHistoryResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceRekvResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PromocodeAvailableResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PromocodeFilterResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.ProviderResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.RegionResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.Service20ImageUrlResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.Service20Response
import ru.valledex.lkkcomu.data.api.model.response.catalog.ServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmPaidServiceAttributesResponse

/**
 * Retrofit builds the implementation from these annotations at runtime. Each returned Single
 * performs its request when it is subscribed. Network failures and non-2xx replies reach the
 * subscriber as errors, not as values.
 */
interface CatalogService {

    /**
     * Registers an order for a paid service in the price-list flow; all twenty fields are required
     * and are written in parameter order. Numbers become text through toString, so vl_price 1500.0
     * is sent as "1500.0" and pr_ls 1 as "1". Names, address, phone and email go out unescaped, so
     * they must be URL-encoded before the call; otherwise a raw "&" in nm_address would start a
     * new field.
     */
    @FormUrlEncoded
    @POST("mock?query=RegPaidService")
    fun createOrderService(@Field("session", encoded = true) session: String,
                           @Field("id_service", encoded = true) idService: String,
                           @Field("kd_provider", encoded = true) kdProvider: Long,
                           @Field("kd_paid_service", encoded = true) kdPaidService: Long,
                           @Field("kd_tp_price_list", encoded = true) kdTpriceList: Long,
                           @Field("dt_price_list", encoded = true) dtPriceList: String,
                           @Field("nm_price_list", encoded = true) nmPriceList: String,
                           @Field("nm_price_list_code", encoded = true) nmPriceListCode: String,
                           @Field("pr_ls", encoded = true) prLs: Int,
                           @Field("vl_price", encoded = true) vlPrice: Double,
                           @Field("nm_address", encoded = true) nmAddress: String,
                           @Field("kd_region", encoded = true) kdRegion: Long,
                           @Field("nn_ls", encoded = true) nnLs: String,
                           @Field("nm_first", encoded = true) nmFirst: String,
                           @Field("nm_last", encoded = true) nmLast: String,
                           @Field("nm_middle", encoded = true) nmMiddle: String,
                           @Field("nn_phone", encoded = true) nnPhone: String,
                           @Field("nm_email", encoded = true) nmEmail: String,
                           @Field("kd_payment_type", encoded = true) kdPaymentType: Long,
                           @Field("id_crm_paid_service", encoded = true) idCrmPaidService: Long):
            Single<BaseResponse<List<CreateOrderServiceResponse>>>

    /**
     * Fetches the CRM history of ordered services for account nn_ls between dt_from and dt_till.
     * The dates are sent exactly as the caller formats them. A null kdProvider drops kd_provider
     * from the body.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPaidServiceHistory")
    fun getCRMServicesHistory(@Field("session", encoded = true) session: String,
                              @Field("kd_provider", encoded = true) kdProvider: Long?,
                              @Field("nn_ls", encoded = true) nnLs: String,
                              @Field("dt_from", encoded = true) dtFrom: String,
                              @Field("dt_till", encoded = true) dtTill: String):
            Single<BaseResponse<List<PaidServiceHistoryResponse>>>

    /**
     * Sends the session and an optional promo code; a null promocode leaves only the session in
     * the body.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPromocodeFilter")
    fun getCrmGetPromocodeFilter(@Field("session", encoded = true) session: String,
                                 @Field("promocode", encoded = true) promocode: String?):
            Single<BaseResponse<List<PromocodeFilterResponse>>>

    /**
     * Loads promotions for one id_service; a null idCategory omits id_category, so one method
     * covers both the filtered and the unfiltered request.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPromos")
    fun getCrmGetPromos(@Field("session", encoded = true) session: String,
                        @Field("id_service", encoded = true) idService: String,
                        @Field("id_category", encoded = true) idCategory: Long?):
            Single<BaseResponse<List<CrmPromosResponse>>>

    /**
     * The parameter is named idCrmService but is sent under the field name id_service.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPaidServiceAttributes")
    fun getCrmPaidServiceAttributes(@Field("session", encoded = true) session: String,
                                    @Field("id_service", encoded = true) idCrmService: String):
            Single<BaseResponse<List<CrmPaidServiceAttributesResponse>>>

    /**
     * Unlike most calls here, id_service is a Long, converted with toString (42 is sent as "42").
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPaidServiceRekv")
    fun getCrmPaidServiceRekv(@Field("session", encoded = true) session: String,
                              @Field("id_service", encoded = true) idService: Long):
            Single<BaseResponse<List<PaidServiceRekvResponse>>>

    /**
     * The link of a contract's bill (nm_link); the query is named after CatalogApi.loadReceiptNumber.
     */
    @FormUrlEncoded
    @POST("mock?query=GetReceiptNumber")
    fun getReceiptNumber(@Field("session", encoded = true) session: String,
                         @Field("id_contract", encoded = true) idContract: Long):
            Single<BaseResponse<List<CreateOrderServiceResponse>>>

    /**
     * Pre-calculates a price for one price-list row of a service. A null promocode omits that
     * field, so the same method serves requests with and without a code.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmPreCalc")
    fun getCrmPreCalc(@Field("session", encoded = true) session: String,
                      @Field("id_service", encoded = true) idService: String,
                      @Field("id_price_list_row", encoded = true) idPriceListRow: String,
                      @Field("promocode", encoded = true) promocode: String?):
            Single<BaseResponse<List<CrmPrecalcResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmPromocodeAvail")
    fun getCrmPromocodeAvailable(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<PromocodeAvailableResponse>>>

    /**
     * Session-only request that returns CRMVerResponse rows.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetVer")
    fun getCrmVer(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<CRMVerResponse>>>

    /**
     * Session-only request that returns GoogleApplePaymentParams rows.
     */
    @FormUrlEncoded
    @POST("mock?query=GetGoogleApplePayParam")
    fun getGoogleApplePayParam(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<GoogleApplePaymentParams>>>

    /**
     * Returns AccountResponse rows from GetLSList; a null kdProvider omits kd_provider. getLlList
     * below returns the same type from a different query, LSList.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSList")
    fun getLSList(@Field("session", encoded = true) session: String,
                  @Field("kd_provider", encoded = true) kdProvider: Long?):
            Single<BaseResponse<List<AccountResponse>>>

    /**
     * Posts only the session to LSList and parses the reply with the same AccountResponse model as
     * getLSList.
     */
    @FormUrlEncoded
    @POST("mock?query=LSList")
    fun getLlList(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<AccountResponse>>>

    /**
     * Submits a mobile payment; vl_pay is a Double, so 250.5 is sent as "250.5". Every field is
     * sent unescaped, so a payment token containing "+", "/" or "=" must be percent-encoded by the
     * caller. Otherwise form decoding on the server reads "+" as a space.
     */
    @FormUrlEncoded
    @POST("mock?query=MesMobPayAddService")
    fun getMesMobPayAddService(@Field("session", encoded = true) session: String,
                               @Field("id_service", encoded = true) idService: Int,
                               @Field("nn_account", encoded = true) nnAccount: String,
                               @Field("vl_pay", encoded = true) vlPay: Double,
                               @Field("nm_mob_pay", encoded = true) nmMobPay: String,
                               @Field("nm_payment_token", encoded = true) nmPaymentToken: String,
                               @Field("nm_email", encoded = true) nmEmail: String):
            Single<BaseResponse<List<MesMobPayAddServiceResponse>>>

    /**
     * CounterService posts the same GetPaidServiceParams query with a Long id and parses the reply
     * as Example instead of this list.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceParams")
    fun getPaidParams(@Field("session", encoded = true) session: String,
                      @Field("id_service", encoded = true) idService: String):
            Single<BaseResponse<List<PaidParamsResponse>>>

    /**
     * Session-only request that returns PaidServiceAvailResponse rows.
     */
    @FormUrlEncoded
    @POST("mock?query=PaidServiceAvail")
    fun getPaidServiceAvail(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<PaidServiceAvailResponse>>>

    /**
     * Loads PaidServiceCategoryResponse rows for one id_service. getServices20 and getCrmGetPromos
     * send an optional id_category field.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceCategory")
    fun getPaidServiceCategories(@Field("session", encoded = true) session: String,
                                 @Field("id_service", encoded = true) idService: String):
            Single<BaseResponse<List<PaidServiceCategoryResponse>>>

    /**
     * Loads service groups; a null kdProvider omits kd_provider. getServices filters by a field of
     * the matching name, kd_paid_service_group.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceGroups")
    fun getPaidServiceGroups(@Field("session", encoded = true) session: String,
                             @Field("kd_provider", encoded = true) kdProvider: Long?):
            Single<BaseResponse<List<PaidServiceGroupResponse>>>

    /**
     * Session-only provider list. ContractsDordatixApi parses the PowerSupplyProviders query into
     * the same ProviderResponse model.
     */
    @FormUrlEncoded
    @POST("mock?query=GetProviderList")
    fun getProviderList(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<ProviderResponse>>>

    /**
     * Session-only region list. createOrderService sends kd_region as a required Long, and
     * getServices sends it as an optional filter.
     */
    @FormUrlEncoded
    @POST("mock?query=GetRegionList")
    fun getRegions(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<RegionResponse>>>

    /**
     * Session-only request that returns Service20ImageUrlResponse rows.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetImgUrl")
    fun getService20ImageUrlPattern(@Field("session", encoded = true) session: String):
            Single<BaseResponse<List<Service20ImageUrlResponse>>>

    /**
     * Loads the older service list. Each of the five nullable filters (kd_provider,
     * kd_paid_service_group, id_metter_type, id_department, kd_region) is left out when null.
     * Passing all of them as null sends only session and id_service.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceList")
    fun getServices(@Field("session", encoded = true) session: String,
                    @Field("id_service", encoded = true) idService: String,
                    @Field("kd_provider", encoded = true) kdProvider: Long?,
                    @Field("kd_paid_service_group", encoded = true) kdPaidServiceGroup: Long?,
                    @Field("id_metter_type", encoded = true) idMetterType: Long?,
                    @Field("id_department", encoded = true) idDepartment: Long?,
                    @Field("kd_region", encoded = true) kdRegion: Long?):
            Single<BaseResponse<List<ServiceResponse>>>

    /**
     * Reads GetPaidServiceList20, optionally within one id_category. Two more methods below post
     * the same query with different extra fields.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceList20")
    fun getServices20(@Field("session", encoded = true) session: String,
                      @Field("id_service", encoded = true) idService: String,
                      @Field("id_category", encoded = true) idCategory: Long?):
            Single<BaseResponse<List<Service20Response>>>

    /**
     * The body holds the session, then every params entry in HashMap iteration order (which is
     * unspecified), then id_service and vl_promocode_filter. The map entries and
     * vl_promocode_filter lack encoded = true, so Retrofit URL-encodes them. A null
     * vl_promocode_filter is omitted, but a null key or value in params makes Retrofit throw
     * IllegalArgumentException. A params key equal to "id_service" would send that field twice.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceList20")
    fun getServices20Promocode(@Field("session", encoded = true) session: String,
                               @FieldMap params: HashMap<String, String>,
                               @Field("id_service", encoded = true) idService: String,
                               @Field("vl_promocode_filter") promocodeFilter: String?):
            Single<BaseResponse<List<Service20Response>>>

    /**
     * Takes the same five fields as getCRMServicesHistory but queries GetPaidServiceHistory and
     * parses OrderedServiceResponse. As a result, the two histories use different models.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceHistory")
    fun getServicesHistory(@Field("session", encoded = true) session: String,
                           @Field("kd_provider", encoded = true) kdProvider: Long?,
                           @Field("nn_ls", encoded = true) nnLs: String,
                           @Field("dt_from", encoded = true) dtFrom: String,
                           @Field("dt_till", encoded = true) dtTill: String):
            Single<BaseResponse<List<OrderedServiceResponse>>>

    /**
     * Posts GetPaidServiceList20 with a required vl_filter, which Retrofit URL-encodes because it
     * is not marked encoded.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceList20")
    fun getServicesPromo20(@Field("session", encoded = true) session: String,
                           @Field("id_service", encoded = true) idService: String,
                           @Field("vl_filter") vlFilter: String):
            Single<BaseResponse<List<Service20Response>>>

    /**
     * Registers an order in the "20" flow for one price-list row. idProvider and idService are
     * sent as id_crm_provider and id_crm_service. service_info and vl_docs go out unescaped, so
     * any structured text in them must already be URL-encoded. A null promocode is omitted.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmRegPaidService")
    fun orderService20(@Field("session", encoded = true) session: String,
                       @Field("id_crm_provider", encoded = true) idProvider: Long,
                       @Field("id_crm_service", encoded = true) idService: String,
                       @Field("nn_ls", encoded = true) nnLs: String,
                       @Field("id_price_list_row", encoded = true) idPriceListRow: String,
                       @Field("cn_svc", encoded = true) cnSvc: Int,
                       @Field("service_info", encoded = true) serviceInfo: String,
                       @Field("vl_docs", encoded = true) vlDocs: String,
                       @Field("id_payment_method", encoded = true) idPaymentMethod: Int,
                       @Field("promocode", encoded = true) promocode: String?):
            Single<BaseResponse<List<OrderService20Response>>>
}
