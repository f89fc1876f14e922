package app.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromocodeFilterResponse
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogPromoParams
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderService20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterJalbeTia
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.LsPaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.OrderResult
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService20Result
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceAvail
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceCategory
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceHistory
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceRekv
import ru.valledex.lkkcomu.domain.entity.catalog.PromocodeAvailable
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.Region
import ru.valledex.lkkcomu.domain.entity.catalog.Service
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * API модуля платных услуг.
 */
interface CatalogApi {

    /**
     * Загрузить результат предрасчета.
     */
    fun calculateCrmPreCalc(params: CatalogPromoParams): Single<CrmPreCalc>

    /**
     * Загрузить доступные промокоды.
     */
    fun loadPromocodeAvailable(): Single<PromocodeAvailable>

    /**
     * Загрузить промокоды фильтра услуги.
     */
    fun loadPromocodeFilters(serviceId: String): Single<List<VlPromocodeFilterResponse>>

    /**
     * Загрузить услуги.
     */
    fun loadServices(filter: FilterServices): Single<List<Service>>

    /**
     * Загрузить услуги.
     */
    fun loadServices20(filter: FilterServices): Single<List<Service20>>

    /**
     * Загрузить услуги для промо.
     */
    fun loadServices20ForPromo(
            serviceId: String,
            promo: CrmServicePromo20
    ): Single<List<Service20>>

    /**
     * Loads Service20 entries matching the given promo-code filters, typically the result of
     * loadPromocodeFilters for a service. The whole list is sent in one call, so an empty list is
     * passed through as it stands and what comes back for it is up to the implementation.
     */
    fun loadServices20ByPromocodes(promoCodes: List<VlPromocodeFilterResponse>): Single<List<Service20>>

    /**
     * Заказать услугу.
     *
     * @param filterOrder фильтры при заказе услуги.
     * @param serviceId идентификатор услуги.
     */
    fun orderService20(filterOrder: FilterOrderService20, serviceId: String): Single<OrderService20Result>

    /**
     * Загрузить заказанные услуги.
     *
     * @param filter фильтры заказанных услуг.
     */
    fun loadJalbeTia(filter: FilterJalbeTia): Single<List<OrderedService>>

    /**
     * Загрузить историю заказанных услуг.
     *
     * @param filter фильтры заказанных услуг.
     */
    fun loadPaidServiceHistory(filter: FilterJalbeTia): Single<List<PaidServiceHistory>>

    /**
     * Загрузить регионы.
     */
    fun loadRegions(): Single<List<Region>>

    /**
     * Загрузить поставщиков.
     */
    fun loadProviders(): Single<List<Provider>>

    /**
     * Загрузить элементы ответа платных услуг.
     */
    fun loadElements(orderId: Int): Single<List<Element>>

    /**
     * Загрузить платежные реквизиты.
     */
    fun loadPaidServiceRekv(serviceId: Long): Single<PaidServiceRekv>

    /**
     * Загрузить данные перед заказом услуги.
     */
    fun loadPaidParams(serviceId: String): Single<PaidParams>

    /**
     * Оформить заказ услуги.
     */
    fun placeOrder(order: OrderService): Single<OrderResult>

    /**
     * Загрузить промо платной услуги.
     */
    fun loadCrmServicePromos(serviceId: String, orderId: Long?): Single<List<CrmServicePromo20>>

    /**
     * Загрузить группы платных услуг.
     */
    fun loadPaidServiceGroups(orderId: Long?): Single<List<PaidServiceGroup>>

    /**
     * Загрузить категории платных услуг.
     */
    fun loadPaidServiceCategories(serviceId: String): Single<List<PaidServiceCategory>>

    /**
     * Загрузить атрибуты услуги.
     */
    fun loadServiceAttributes(serviceId: String): Single<CrmServiceAttributes>

    /**
     * Загрузить параметры лицевого счета для услуги.
     *
     * @param serviceId идентификатор услуги.
     */
    fun loadLsPaidParams(serviceId: String): Single<LsPaidParams>

    /**
     * Загрузить все счета каталога.
     *
     * @param regionId идентификатор региона.
     */
    fun loadCatalogAccounts(regionId: Long?): Single<List<CatalogAccount>>

    /**
     * Загрузить доступные продукты.
     */
    fun loadPaidServiceAvails(): Single<List<PaidServiceAvail>>

    /**
     * Количество заказанных услуг.
     */
    fun countPaidServices(): Single<Int>

    /**
     * Загрузить информацию по счету за услугу.
     */
    fun loadReceiptNumber(billId: Long) : Single<String>

    /**
     * Обновить загруженные по каталогу элементы.
     */
    fun refreshCatalog(): Completable

    /**
     * Флаг готовности загруженных сущностей каталога.
     */
    fun isCatalogReady(): Boolean

    /**
     * Флаг видимости каталога.
     */
    fun setCatalogVisible(visible: Boolean)

    /**
     * Флаг доступности акций.
     */
    fun isPromoAvailable() : Boolean

    fun setPromoAvailable(available: Boolean)

    fun loadCrmVer(): Single<Int>

    /**
     * Загрузить счет каталога (один из списка).
     *
     * @return лицевой счет каталога или null.
     */
    fun getCatalogAccount() : CatalogAccount?

    /**
     * Хранить счет каталога (один из списка).
     */
    fun setCatalogAccount(account: CatalogAccount?)

    /**
     * Загрузить нужные строки ответа с сервера.
     */
    fun loadElementsForIds(requestId: Int, vararg elementIds: Int) : Single<List<Element>>

    /**
     * Submits a Google Pay payment described by GooglePaymentRequest and returns the server
     * response for adding the paid service. The result arrives as a Single, so a failed payment or
     * network error reaches the caller as onError rather than as a value; callers must subscribe
     * and handle that branch, or the failure is silently dropped.
     */
    fun payWithGooglePay(request: GooglePaymentRequest): Single<MesMobPayAddServiceResponse>
}
