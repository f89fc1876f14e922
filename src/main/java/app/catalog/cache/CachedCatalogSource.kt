/*
 * Implements CatalogSource by passing almost every call straight to the CatalogApi repository and
 * returning its Single, Completable or plain value unchanged. A few methods add work along the
 * way: provider and account loads copy their results into AppCache and log failures, history loads
 * sort each entry's data newest first, and the paid-params load is moved to the IO scheduler. The
 * class also keeps its own state for paging and for throttling refreshes, and it groups
 * date-stamped records into per-day items.
 */
package app.catalog.cache

import app.cache.AppCache
import app.data.api.service.CatalogApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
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
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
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
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Suppress("TooManyFunctions")
class CachedCatalogSource(
    private val cacheInteractor: AppCache,
    private val catalogRepository: CatalogApi
) : CatalogSource {

    /**
     * Time of the last refresh that was allowed, in epoch milliseconds; because it starts at 0,
     * the first shouldRefresh call returns true.
     */
    private var lastCallTime = 0L
    /**
     * Fixed page size of ten, returned by getPageSize; nothing here changes it.
     */
    private val pageSize = 10

    override fun getPageSize(): Int = pageSize

    // Allows a refresh at most once every 10 seconds
    override fun shouldRefresh(): Boolean {
        val curTime = Calendar.getInstance().timeInMillis

        // The test is strictly less than: if the last allowed call was at 100000 ms, a call at
        // 109999 returns false and a call at 110000 returns true.
        return if (curTime - lastCallTime < 10000L) {
            false
        } else {
            // The stored time only moves on an allowed refresh, so rejected calls do not extend
            // the wait; calls made every 4 s pass on the first, fourth and seventh call.
            lastCallTime = curTime
            true
        }
    }

    override fun getAvailablePromocodes(): Single<PromocodeAvailable> {
        return catalogRepository.loadPromocodeAvailable()
    }

    override fun setPromocodeAvailable(available: Boolean) {
        catalogRepository.setPromoAvailable(available)
    }

    override fun getCrmVer(): Single<Int> {
        return catalogRepository.loadCrmVer()
    }

    override fun payWithGoogle(googlePaymentRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse> {
        return catalogRepository.payWithGooglePay(googlePaymentRequest)
    }

    override fun prepareCatalog(): Completable {
        return catalogRepository.refreshCatalog()
    }

    override fun getPromoServices(promocode: String?, kdProvider: Long?): Single<List<CrmServicePromo20>> {
        // A null promocode is sent as an empty string; kdProvider is passed through as is,
        // including null.
        return catalogRepository.loadCrmServicePromos(promocode.orEmpty(), kdProvider)
    }

    override fun getPaidServiceRequisites(id: Long): Single<PaidServiceRekv> {
        return catalogRepository.loadPaidServiceRekv(id)
    }

    override fun getPaidServiceGroups(kdProvider: Long?): Single<List<PaidServiceGroup>> {
        return catalogRepository.loadPaidServiceGroups(kdProvider)
    }

    /**
     * Each successful load replaces AppCache.providers before the subscriber sees the list; a
     * failure is logged and still reaches the subscriber, and the cached value stays as it was.
     */
    override fun getProviders2(): Single<List<Provider>> {
        return catalogRepository.loadProviders()
            .doOnSuccess { cacheInteractor.providers = it }
            .doOnError { Timber.e(it) }
    }

    override fun setCacheEnabled(enabled: Boolean) {
        catalogRepository.setCatalogVisible(enabled)
    }

    override fun getRequestCount(): Single<Int> {
        return catalogRepository.countPaidServices()
    }

    override fun getServiceAttributes(idService: String): Single<CrmServiceAttributes> {
        return catalogRepository.loadServiceAttributes(idService)
    }

    override fun getJalbeTiaHistory(filter: FilterJalbeTia): Single<List<PaidServiceHistory>> {
        // Every history entry is rebuilt with its vlData sorted by dtRequest, latest first; an
        // entry whose vlData is null keeps null, and the order of the entries themselves is
        // unchanged.
        return catalogRepository.loadPaidServiceHistory(filter).map { list ->
            list.map { oldHistory: PaidServiceHistory ->
                val sortedList = oldHistory.vlData?.sortedByDescending { it.dtRequest }

                oldHistory.copy(
                    kdResult = oldHistory.kdResult,
                    nmResult = oldHistory.nmResult,
                    vlData = sortedList
                )
            }
        }
    }

    override fun getRegions(): Single<List<Region>> {
        return catalogRepository.loadRegions()
    }

    override fun getCurrentAccount(): CatalogAccount? {
        return catalogRepository.getCatalogAccount()
    }

    override fun getJalbeTia(filter: FilterJalbeTia): Single<List<OrderedService>> {
        return catalogRepository.loadJalbeTia(filter)
    }

    /**
     * Same pattern as getProviders2, except that it writes into AppCache.catalogAccounts.
     */
    override fun getAccounts(kdProvider: Long?): Single<List<CatalogAccount>> {
        return catalogRepository.loadCatalogAccounts(kdProvider)
            .doOnSuccess { cacheInteractor.catalogAccounts = it }
            .doOnError { Timber.e(it) }
    }

    override fun isLoaded(): Boolean {
        return catalogRepository.isCatalogReady()
    }

    override fun placeOrder20(filter: FilterOrderService20, promocode: String): Single<OrderService20Result> {
        return catalogRepository.orderService20(filter, promocode)
    }

    override fun getServices(filter: FilterServices): Single<List<Service>> {
        return catalogRepository.loadServices(filter)
    }

    override fun getPromoServices20(promocode: String?, crmServicePromo20: CrmServicePromo20): Single<List<Service20>> {
        return catalogRepository.loadServices20ForPromo(promocode.orEmpty(), crmServicePromo20)
    }

    override fun getLsPaidParams(getLsPaidParams: String?): Single<LsPaidParams> {
        // This is the only call here that picks a scheduler: the load is subscribed on
        // Schedulers.io(), while the other methods leave that choice to others. A null value is
        // sent as an empty string.
        return catalogRepository.loadLsPaidParams(getLsPaidParams.orEmpty()).subscribeOn(Schedulers.io())
    }

    override fun placeOrder(orderService: OrderService): Single<OrderResult> {
        return catalogRepository.placeOrder(orderService)
    }

    override fun getPaidServiceAvails(): Single<List<PaidServiceAvail>> {
        return catalogRepository.loadPaidServiceAvails()
    }

    override fun getPaidServiceStatus(id: Long): Single<String> {
        return catalogRepository.loadReceiptNumber(id)
    }

    override fun getPaidServiceCategories(ls: String?): Single<List<PaidServiceCategory>> {
        return catalogRepository.loadPaidServiceCategories(ls.orEmpty())
    }

    override fun getPaidParams(idService: String): Single<PaidParams> {
        return catalogRepository.loadPaidParams(idService)
    }

    override fun getServices20(filter: FilterServices): Single<List<Service20>> {
        return catalogRepository.loadServices20(filter)
    }

    override fun saveAccount(account: CatalogAccount?) {
        catalogRepository.setCatalogAccount(account)
    }

    override fun getPreCalc(catalogPromocodeParams: CatalogPromoParams): Single<CrmPreCalc> {
        return catalogRepository.calculateCrmPreCalc(catalogPromocodeParams)
    }

    override fun isCacheValid(): Boolean {
        return catalogRepository.isPromoAvailable()
    }

    override fun groupVlDataByDate(listData: Single<List<VlData>>): Single<List<OrderedService20Item>> {
            // Returns a mapping of the given Single, so nothing is grouped until the result is
            // subscribed and the source emits.
            val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.US)

            // Groups the items by the day of their request date
            return listData.map { data ->
                mutableListOf<OrderedService20Item>().apply {
                    // Formatting to day.month.year and parsing back drops the time of day, so the
                    // key is the start of that day in the default time zone; records at 09:15 and
                    // 18:40 on the same day share one group. groupBy keeps groups in the order
                    // their first record appears, and each group's records stay in source order.
                    for (group in data.groupBy { formatter.parse(formatter.format(it.dtRequest)) }) {
                        add(OrderedService20Item(group.key, group.value))
                    }
                }
            }
    }

    companion object
}
