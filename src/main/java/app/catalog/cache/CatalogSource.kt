/*
 * Declares the catalog data contract: reads come back as RxJava Singles, catalog preparation as a
 * Completable, and a few flags and the current account as plain synchronous values.
 * CachedCatalogSource implements it, mostly by delegating to CatalogApi.
 */
package app.catalog.cache

import io.reactivex.Completable
import io.reactivex.Single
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

@Suppress("TooManyFunctions")
interface CatalogSource {

    /**
     * Number of items per page; the implementation returns a constant 10.
     */
    fun getPageSize(): Int

    /**
     * Returns true when a refresh may go ahead and, in the implementation, records that moment so
     * that any call in the next 10 seconds returns false; calling it only to look therefore
     * changes later answers.
     */
    fun shouldRefresh(): Boolean

    fun getAvailablePromocodes(): Single<PromocodeAvailable>

    fun setPromocodeAvailable(available: Boolean)

    fun getCrmVer(): Single<Int>

    fun payWithGoogle(googlePaymentRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse>

    fun prepareCatalog(): Completable

    /**
     * A null promocode reaches the repository as an empty string.
     */
    fun getPromoServices(promocode: String?, kdProvider: Long?): Single<List<CrmServicePromo20>>

    fun getPaidServiceRequisites(id: Long): Single<PaidServiceRekv>

    fun getPaidServiceGroups(kdProvider: Long?): Single<List<PaidServiceGroup>>

    fun getProviders2(): Single<List<Provider>>

    fun setCacheEnabled(enabled: Boolean)

    fun getRequestCount(): Single<Int>

    fun getServiceAttributes(idService: String): Single<CrmServiceAttributes>

    fun getJalbeTiaHistory(filter: FilterJalbeTia): Single<List<PaidServiceHistory>>

    fun getRegions(): Single<List<Region>>

    /**
     * Synchronous: returns the repository's current catalog account, or null.
     */
    fun getCurrentAccount(): CatalogAccount?

    fun getJalbeTia(filter: FilterJalbeTia): Single<List<OrderedService>>

    /**
     * kdProvider defaults to null, so getAccounts() sends a null provider; a successful result
     * also overwrites the accounts held in AppCache.
     */
    fun getAccounts(kdProvider: Long? = null): Single<List<CatalogAccount>>

    fun isLoaded(): Boolean

    fun placeOrder20(filter: FilterOrderService20, promocode: String): Single<OrderService20Result>

    fun getServices(filter: FilterServices): Single<List<Service>>

    fun getPromoServices20(promocode: String?, crmServicePromo20: CrmServicePromo20): Single<List<Service20>>

    /**
     * Null input is sent as an empty string, and the returned Single is already subscribed on the
     * IO scheduler.
     */
    fun getLsPaidParams(getLsPaidParams: String?): Single<LsPaidParams>

    fun placeOrder(orderService: OrderService): Single<OrderResult>

    fun getPaidServiceAvails(): Single<List<PaidServiceAvail>>

    fun getPaidServiceStatus(id: Long): Single<String>

    fun getPaidServiceCategories(ls: String?): Single<List<PaidServiceCategory>>

    fun getPaidParams(idService: String): Single<PaidParams>

    fun getServices20(filter: FilterServices): Single<List<Service20>>

    fun saveAccount(account: CatalogAccount?)

    fun getPreCalc(catalogPromocodeParams: CatalogPromoParams): Single<CrmPreCalc>

    fun isCacheValid(): Boolean

    /**
     * Takes a Single rather than a list so the grouping can be chained onto a pending load; each
     * emitted list becomes one item per calendar day of dtRequest.
     */
    fun groupVlDataByDate(listData: Single<List<VlData>>): Single<List<OrderedService20Item>>
}
