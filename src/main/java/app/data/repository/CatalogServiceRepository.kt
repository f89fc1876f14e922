package app.data.repository

import app.data.api.service.CatalogApi
import app.data.profile.CatalogRepository
import app.di.Labeled
import app.form.validation.UiMetadataCache
import io.reactivex.Completable
import io.reactivex.Single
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
 * Каталог услуг CRM 2.0 здесь не поддерживается: его операции завершаются NotImplementedError.
 * Выбранный счёт каталога и флаги видимости и акций хранятся в памяти.
 * */
class CatalogServiceRepository(
    uiMetadataCachedRepo: UiMetadataCache,
    catalogService: CatalogService,
    sessionProvider: Labeled
) :
    CatalogRepository(catalogService, sessionProvider, uiMetadataCachedRepo), CatalogApi {

    /**
     * Synchronous members throw at the call site, while Rx members return a failing stream, so
     * callers must handle both forms.
     */
    private var catalogVisible = false
    private var catalogAccount: CatalogAccount? = null
    private var promoAvailable = false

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

    override fun refreshCatalog(): Completable {
        // Error is built lazily per subscription, so each subscriber receives its own
        // NotImplementedError.
        return Completable.error { NotImplementedError() }
    }

    override fun calculateCrmPreCalc(catalogPromocodeParams: CatalogPromoParams): Single<CrmPreCalc> {
        // Throws during the call itself rather than through the returned Single, unlike the other
        // Single members.
        throw NotImplementedError()
    }

    override fun isPromoAvailable(): Boolean {
        return promoAvailable
    }

    override fun setPromoAvailable(available: Boolean) {
        promoAvailable = available
    }

    override fun loadPromocodeAvailable(): Single<PromocodeAvailable> {
        // Fails only on subscribe; constructing the Single never throws.
        return Single.error { NotImplementedError() }
    }

    override fun loadPromocodeFilters(promocode: String): Single<List<VlPromocodeFilterResponse>> {
        return Single.error { NotImplementedError() }
    }

    override fun loadPaidServiceCategories(vlProvider: String): Single<List<PaidServiceCategory>> {
        return Single.error { NotImplementedError() }
    }

    override fun loadPaidServiceRekv(id: Long): Single<PaidServiceRekv> {
        return Single.error { NotImplementedError() }
    }

    override fun payWithGooglePay(googlePaymentRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse> {
        // Google Pay payment is never sent; subscribers always get NotImplementedError.
        return Single.error { NotImplementedError() }
    }

    override fun orderService20(
        filter: FilterOrderService20,
        vlProvider: String
    ): Single<OrderService20Result> {
        return Single.error { NotImplementedError() }
    }

    override fun loadServiceAttributes(idService: String): Single<CrmServiceAttributes> {
        return Single.error { NotImplementedError() }
    }

    override fun loadServices20ByPromocodes(promocodeFilterList: List<VlPromocodeFilterResponse>): Single<List<Service20>> {
        return Single.error { NotImplementedError() }
    }

    override fun loadServices20(
        filter: FilterServices
    ): Single<List<Service20>> {
        return Single.error { NotImplementedError() }
    }

    override fun loadServices20ForPromo(
        provider: String,
        crmServicePromo20: CrmServicePromo20
    ): Single<List<Service20>> {
        return Single.error { NotImplementedError() }
    }

    override fun countPaidServices(): Single<Int> {
        // No count is ever emitted, so callers relying on a zero default must supply it
        // themselves.
        return Single.error { NotImplementedError() }
    }

    override fun loadCrmServicePromos(
        provider: String,
        serviceId: Long?
    ): Single<List<CrmServicePromo20>> {
        return Single.error { NotImplementedError() }
    }

    override fun loadReceiptNumber(id: Long): Single<String> {
        return Single.error { NotImplementedError() }
    }

    override fun loadLsPaidParams(lsNumber: String): Single<LsPaidParams> {
        return Single.error { NotImplementedError() }
    }
}
