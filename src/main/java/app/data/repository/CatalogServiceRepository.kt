/*
 * Runs each CatalogService request through the same pipeline: the session label is read at call
 * time, the response goes through BaseResponse.fetchResult(), and the result list is mapped into
 * domain entities, often by taking only its first element. Service and promo loads first resolve
 * the image link pattern, which is fetched once and cached until refreshCatalog clears it, and
 * then hand it to the mappers. Filters, promo lists and documents are serialized with Gson before
 * they are sent.
 */
package app.data.repository

import app.catalog.mapper.toCrmPreCalc
import app.catalog.mapper.toCrmServiceAttributes
import app.catalog.mapper.toCrmServicePromo20
import app.catalog.mapper.toOrderService20Result
import app.catalog.mapper.toPaidServiceCategory
import app.catalog.mapper.toPaidServiceRekv
import app.catalog.mapper.toService20
import app.data.api.service.CatalogApi
import app.data.profile.CatalogRepository
import app.di.Labeled
import app.form.validation.UiMetadataCache
import io.reactivex.Completable
import io.reactivex.Single
import com.google.gson.Gson
import java.net.URLEncoder
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromocodeFilterResponse
import ru.valledex.lkkcomu.data.api.service.CatalogService
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogPromoParams
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderService20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.LsPaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService20Result
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceCategory
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceRekv
import ru.valledex.lkkcomu.domain.entity.catalog.PromocodeAvailable
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes

/**
 * Каталог услуг CRM 2.0 поверх запросов CatalogService; ссылки картинок строятся по шаблону CrmGetImgUrl.
 * Оплата Google Pay и число заказов не поддерживаются: их операции завершаются NotImplementedError.
 * Выбранный счёт каталога и флаги видимости и акций хранятся в памяти.
 * */
class CatalogServiceRepository(
    uiMetadataCachedRepo: UiMetadataCache,
    catalogService: CatalogService,
    sessionProvider: Labeled
) :
    CatalogRepository(catalogService, sessionProvider, uiMetadataCachedRepo), CatalogApi {

    /**
     * Reported as readiness by isCatalogReady and changed only through setCatalogVisible, so
     * readiness is whatever the caller last declared.
     */
    private var catalogVisible = false
    /**
     * Its idService feeds the promocode service load; when no account is set, an empty string is
     * sent instead.
     */
    private var catalogAccount: CatalogAccount? = null
    private var promoAvailable = false
    /**
     * Cached result of the image URL pattern request; null means it was never fetched or has been
     * cleared by refreshCatalog.
     */
    private var imgLinkPattern: String? = null

    /**
     * Re-read from the provider on every access, so a changed session label is used without
     * rebuilding the repository.
     */
    private val session: String
        get() = sessionProvider.label()

    /**
     * Returns the cached pattern without a request when one is present; otherwise it requests the
     * pattern, takes the first result entry and stores it only on success, so a failure leaves the
     * cache empty and the next call retries. An empty result list makes first() throw, which ends
     * the Single with an error. The cache check runs when the Single is built, so calls made
     * before the first success each issue their own request.
     */
    private fun imgLinkPattern(): Single<String> = imgLinkPattern?.let { Single.just(it) } ?: catalogService
        .getService20ImageUrlPattern(session)
        .compose(BaseResponse.fetchResult())
        .map { it.first().imgLinkPattern }
        .doOnSuccess { imgLinkPattern = it }

    override fun setCatalogVisible(visible: Boolean) {
        catalogVisible = visible
    }

    override fun setCatalogAccount(account: CatalogAccount?) {
        catalogAccount = account
    }

    override fun getCatalogAccount(): CatalogAccount? {
        return catalogAccount
    }

    override fun isCatalogReady(): Boolean {
        return catalogVisible
    }

    /**
     * Clearing the cache first forces imgLinkPattern() to refetch; the Completable completes once
     * the new pattern is stored, and the value itself is discarded.
     */
    override fun refreshCatalog(): Completable {
        imgLinkPattern = null
        return imgLinkPattern().ignoreElement()
    }

    override fun calculateCrmPreCalc(catalogPromocodeParams: CatalogPromoParams): Single<CrmPreCalc> {
        // Only the first result entry is mapped; an empty list fails the Single with the
        // NoSuchElementException from first().
        return catalogService.getCrmPreCalc(session, catalogPromocodeParams.idService,
            catalogPromocodeParams.idPriceListRaw, catalogPromocodeParams.promocode)
            .compose(BaseResponse.fetchResult())
            .map { it.first().toCrmPreCalc() }
    }

    override fun isPromoAvailable(): Boolean {
        return promoAvailable
    }

    override fun setPromoAvailable(available: Boolean) {
        promoAvailable = available
    }

    /**
     * Unlike the first()-based loads, an empty result or a missing flag yields
     * PromocodeAvailable(false) instead of an error, and only an explicit true enables it. This
     * method does not update the promoAvailable field.
     */
    override fun loadPromocodeAvailable(): Single<PromocodeAvailable> {
        return catalogService.getCrmPromocodeAvailable(session)
            .compose(BaseResponse.fetchResult())
            .map { PromocodeAvailable(it.firstOrNull()?.prPromocodeAvailable == true) }
    }

    /**
     * Each response entry may carry its own filter list; the lists are concatenated in order, a
     * null list counts as empty, and an empty response gives an empty list.
     */
    override fun loadPromocodeFilters(promocode: String): Single<List<VlPromocodeFilterResponse>> {
        return catalogService.getCrmGetPromocodeFilter(session, promocode)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.flatMap { it.vlPromocodeFilterResponseList.orEmpty() } }
    }

    override fun loadPaidServiceCategories(vlProvider: String): Single<List<PaidServiceCategory>> {
        return catalogService.getPaidServiceCategories(session, vlProvider)
            .compose(BaseResponse.fetchResult())
            .map { list -> list.map { it.toPaidServiceCategory() } }
    }

    override fun loadPaidServiceRekv(id: Long): Single<PaidServiceRekv> {
        return catalogService.getCrmPaidServiceRekv(session, id)
            .compose(BaseResponse.fetchResult())
            .map { it.first().toPaidServiceRekv() }
    }

    override fun payWithGooglePay(googlePaymentRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse> {
        return Single.error { NotImplementedError() }
    }

    /**
     * Only the first result entry becomes the order result; an empty list fails the Single.
     */
    override fun orderService20(
        filter: FilterOrderService20,
        vlProvider: String
    ): Single<OrderService20Result> {
        // vlProvider carries the promocode (CatalogSource.placeOrder20); the JSON fields go encoded.
        return catalogService.orderService20(session, filter.idProvider, filter.idService, filter.nnLs,
            filter.idPriceListRow, filter.cnSvc, URLEncoder.encode(filter.serviceInfo, "UTF-8"),
            URLEncoder.encode(Gson().toJson(filter.vlDocs), "UTF-8"), filter.paymentMethodId, vlProvider)
            .compose(BaseResponse.fetchResult())
            .map { it.first().toOrderService20Result() }
    }

    /**
     * The whole result list is passed to the mapper, not just its first entry.
     */
    override fun loadServiceAttributes(idService: String): Single<CrmServiceAttributes> {
        return catalogService.getCrmPaidServiceAttributes(session, idService)
            .compose(BaseResponse.fetchResult())
            .map(::toCrmServiceAttributes)
    }

    /**
     * The pattern is resolved before the request, so a failure while fetching it fails the whole
     * load and getServices20Promocode is never called. An empty HashMap goes as the second
     * argument, and the promocode filters are sent as one JSON string.
     */
    override fun loadServices20ByPromocodes(promocodeFilterList: List<VlPromocodeFilterResponse>): Single<List<Service20>> {
        return imgLinkPattern().flatMap { pattern ->
            catalogService.getServices20Promocode(session, HashMap(), catalogAccount?.idService.orEmpty(),
                Gson().toJson(promocodeFilterList))
                .compose(BaseResponse.fetchResult())
                .map { list -> list.map { it.toService20(pattern) } }
        }
    }

    /**
     * filter.idService falls back to an empty string when null, and every result entry is mapped
     * with the shared image pattern.
     */
    override fun loadServices20(
        filter: FilterServices
    ): Single<List<Service20>> {
        // The category picked on the categories page travels as the filter's group.
        return imgLinkPattern().flatMap { pattern ->
            catalogService.getServices20(session, filter.idService.orEmpty(), filter.paidServiceGroup)
                .compose(BaseResponse.fetchResult())
                .map { list -> list.map { it.toService20(pattern) } }
        }
    }

    override fun loadServices20ForPromo(
        provider: String,
        crmServicePromo20: CrmServicePromo20
    ): Single<List<Service20>> {
        // A null vlFilter is replaced by its empty value before Gson serializes it, so the request
        // never carries a JSON null for the filter.
        return imgLinkPattern().flatMap { pattern ->
            catalogService.getServicesPromo20(session, provider, Gson().toJson(crmServicePromo20.vlFilter.orEmpty()))
                .compose(BaseResponse.fetchResult())
                .map { list -> list.map { it.toService20(pattern) } }
        }
    }

    override fun countPaidServices(): Single<Int> {
        return Single.error { NotImplementedError() }
    }

    /**
     * serviceId may be null and is passed on as it is; promos are mapped with the image pattern in
     * the same way as the service loads.
     */
    override fun loadCrmServicePromos(
        provider: String,
        serviceId: Long?
    ): Single<List<CrmServicePromo20>> {
        // provider is the account's id_service, serviceId the category (ServiceFilterViewModel).
        return imgLinkPattern().flatMap { pattern ->
            catalogService.getCrmGetPromos(session, provider, serviceId)
                .compose(BaseResponse.fetchResult())
                .map { list -> list.map { it.toCrmServicePromo20(pattern) } }
        }
    }

    /**
     * Reads nm_link from the first entry, with null becoming an empty string; an empty result list
     * fails the Single.
     */
    override fun loadReceiptNumber(id: Long): Single<String> {
        return catalogService.getReceiptNumber(session, id)
            .compose(BaseResponse.fetchResult())
            .map { it.first().nm_link.orEmpty() }
    }

    override fun loadLsPaidParams(lsNumber: String): Single<LsPaidParams> {
        return Single.error { NotImplementedError() }
    }
}
