/*
 * Exposes catalog and paid-service data through CatalogApi. Each remote call sends the current
 * session label to CatalogService and unwraps the BaseResponse envelope with
 * BaseResponse.fetchResult(). It then maps the response list into domain entities with the
 * companion's private converters. Element lookups read UiMetadataCache instead of CatalogService.
 * History filters send their start and end times as yyyy-MM-dd text produced by one shared
 * dateFormat.
 */
package app.data.profile

import app.catalog.mapper.toCatalogAccount
import app.catalog.mapper.toOrderedService
import app.catalog.mapper.toPaidParams
import app.catalog.mapper.toPaidServiceAvail
import app.catalog.mapper.toPaidServiceGroup
import app.catalog.mapper.toPaidServiceHistory
import app.catalog.mapper.toProvider
import app.catalog.mapper.toRegion
import app.catalog.mapper.toService
import app.data.api.service.CatalogApi
import app.di.Labeled
import app.di.Logger
import app.form.validation.UiMetadataCache
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import ru.valledex.lkkcomu.data.api.model.response.catalog.AccountResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CreateOrderServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderedServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidParamsResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceGroupResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceHistoryResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.ProviderResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.RegionResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.ServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.CatalogService
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.FilterJalbeTia
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.OrderResult
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceAvail
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceHistory
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.Region
import ru.valledex.lkkcomu.domain.entity.catalog.Service
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

abstract class CatalogRepository(
    val catalogService: CatalogService,
    val sessionProvider: Labeled,
    val uiMetadataCachedRepo: UiMetadataCache
) : CatalogApi {

    /**
     * Calls sessionProvider.label() on every access, so each request uses whatever label is
     * current when its load method is called.
     */
    private val session: String
        get() = sessionProvider.label()

    override fun loadElementsForIds(kdSection: Int, vararg kdElement: Int): Single<List<Element>> =
        uiMetadataCachedRepo.getElementsByIds(kdSection, *kdElement)

    /**
     * Takes crmVer from the first result row only. An empty result makes first() throw inside map,
     * and the Single delivers that as an onError.
     */
    override fun loadCrmVer(): Single<Int> = catalogService
        .getCrmVer(session)
        .compose(BaseResponse.fetchResult())
        .map { it.first().crmVer }

    override fun loadPaidParams(idService: String) = catalogService
        .getPaidParams(session, idService)
        .compose(BaseResponse.fetchResult())
        .map(::toPaidParams)

    override fun loadPaidServiceAvails() = catalogService
        .getPaidServiceAvail(session)
        .compose(BaseResponse.fetchResult())
        .map(::toPaidServiceAvails)

    /**
     * The arguments are passed by position after the session, so their order must match the
     * parameter order of createOrderService exactly.
     */
    override fun placeOrder(orderService: OrderService) = catalogService.createOrderService(
        session,
        orderService.idService,
        orderService.kdProvider,
        orderService.kdPaidService,
        orderService.kdTpriceList,
        orderService.dtPriceList,
        orderService.nmPriceList,
        orderService.nmPriceListCode,
        orderService.prLs,
        orderService.vlPrice,
        orderService.nmAddress,
        orderService.kdRegion,
        orderService.nnLs,
        orderService.nmFirst,
        orderService.nmLast,
        orderService.nmMiddle,
        orderService.nnPhone,
        orderService.nmEmail,
        orderService.kdPaymentType,
        orderService.idCrmPaidService
    )
        .compose(BaseResponse.fetchResult())
        .map(::toOrderResult)

    /**
     * Only idService has a default: null becomes an empty string. The other filter fields are
     * passed as they are, nulls included.
     */
    override fun loadServices(filter: FilterServices): Single<List<Service>> = catalogService
        .getServices(
            session,
            filter.idService.orEmpty(),
            filter.kdProvider,
            filter.paidServiceGroup,
            filter.idMeterType,
            filter.idDepartment,
            filter.kdRegion
        ).compose(BaseResponse.fetchResult())
        .map(::toServices)

    override fun loadCatalogAccounts(kdProvider: Long?) = catalogService
        .getLSList(session, kdProvider)
        .compose(BaseResponse.fetchResult())
        .map(::toCatalogAccounts)

    /**
     * A null accountNumber is sent as an empty string. The same empty string is stamped onto every
     * OrderedService by toJalbeTia. Both ends of the range go through dateFormat, so only the
     * calendar date is sent and any time of day is dropped.
     */
    override fun loadJalbeTia(filter: FilterJalbeTia): Single<List<OrderedService>> = catalogService
        .getServicesHistory(
            session,
            filter.provider,
            filter.accountNumber.orEmpty(),
            dateFormat.format(filter.startTime),
            dateFormat.format(filter.endTime)
        ).compose(BaseResponse.fetchResult())
        .map { toJalbeTia(filter, it) }

    override fun loadRegions(): Single<List<Region>> = catalogService
        .getRegions(session)
        .compose(BaseResponse.fetchResult())
        .map(::toRegions)

    /**
     * Sends the same arguments as loadJalbeTia but calls getCRMServicesHistory. The mapping here
     * does not receive the account number.
     */
    override fun loadPaidServiceHistory(filter: FilterJalbeTia): Single<List<PaidServiceHistory>> = catalogService
        .getCRMServicesHistory(
            session,
            filter.provider,
            filter.accountNumber.orEmpty(),
            dateFormat.format(filter.startTime),
            dateFormat.format(filter.endTime)
        ).compose(BaseResponse.fetchResult())
        .map(::toPaidServiceHistories)

    override fun loadProviders(): Single<List<Provider>> = catalogService
        .getProviderList(session)
        .compose(BaseResponse.fetchResult())
        .map(::toProviders)

    override fun loadPaidServiceGroups(kdProvider: Long?): Single<List<PaidServiceGroup>> = catalogService
        .getPaidServiceGroups(session, kdProvider)
        .compose(BaseResponse.fetchResult())
        .map(::toPaidServiceGroups)

    /**
     * Serves the section from UiMetadataCache and then reduces it to a flat element list with
     * extractSectionElements.
     */
    override fun loadElements(kdSection: Int): Single<List<Element>> = uiMetadataCachedRepo.getSectionElementCached(kdSection)
        .map {
            extractSectionElements(kdSection, it)
        }

    /**
     * Initialised when the object is constructed, so it is ready before any load method runs.
     * SimpleDateFormat keeps mutable state, so this shared instance must not format on several
     * threads at once. Locale.US keeps the digits ASCII on every device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    companion object {
        // Returns the elements of the first data entry only, and later entries are ignored. If
        // data is null, data is empty, or the first entry's elements are null, it logs a warning
        // that includes the whole model and returns an empty list, so an empty section is never an
        // error.
        private fun extractSectionElements(kdSection: Int, example: Example): List<Element> {
            return example.data.orEmpty().firstOrNull()?.elements ?: run {
                Logger.warning("The GetSectionElements response with kd_section $kdSection does not have elements, Model: $example")
                listOf()
            }
        }

        // The list converters map items one to one and keep their order, so an empty response
        // gives an empty list.
        private fun toRegions(list: List<RegionResponse>): List<Region> = list.map { it.toRegion() }
        private fun toCatalogAccounts(list: List<AccountResponse>): List<CatalogAccount> = list.map(AccountResponse::toCatalogAccount)
        private fun toServices(list: List<ServiceResponse>): List<Service> = list.map(ServiceResponse::toService)
        private fun toJalbeTia(filter: FilterJalbeTia, list: List<OrderedServiceResponse>): List<OrderedService> = list.map { it.toOrderedService(filter.accountNumber.orEmpty()) }
        private fun toPaidServiceHistories(list: List<PaidServiceHistoryResponse>): List<PaidServiceHistory> = list.map(PaidServiceHistoryResponse::toPaidServiceHistory)
        private fun toProviders(list: List<ProviderResponse>): List<Provider> = list.map(ProviderResponse::toProvider)
        private fun toPaidServiceGroups(list: List<PaidServiceGroupResponse>): List<PaidServiceGroup> = list.map(PaidServiceGroupResponse::toPaidServiceGroup)
        // Uses only the first row. An empty list throws NoSuchElementException, which reaches the
        // subscriber as an error through map.
        private fun toPaidParams(list: List<PaidParamsResponse>): PaidParams = list.first().toPaidParams()
        private fun toPaidServiceAvails(list: List<PaidServiceAvailResponse>): List<PaidServiceAvail> = list.map(PaidServiceAvailResponse::toPaidServiceAvail)
        // Also reads only the first row. A null nm_link becomes an empty string, but nm_result is
        // passed on unchanged.
        private fun toOrderResult(list: List<CreateOrderServiceResponse>): OrderResult = list.first().let { OrderResult(it.nm_result, it.nm_link.orEmpty()) }
    }
}
