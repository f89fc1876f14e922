/*
 * Keeps session values, lists and counters in fields of this instance, so they last only as long
 * as the instance does. Auth and section elements are handed to ApiService under the given keys
 * and not kept here.
 */
package app.cache

import app.di.Optional
import app.remote.ApiService
import app.remote.Preferences
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.SystemSettings
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * Session data and lists in memory; auth and section elements in the persistent cache, keyed by dtChange.
 */
class AppCacheImpl(
    private val preferences: Preferences,
    private val apiService: ApiService
) : AppCache {

    /**
     * Plain backing fields with no checks; the last assignment wins.
     */
    override var authResponse: AuthResponse? = null

    override var systemSettings: SystemSettings? = null

    override var providers: List<Provider> = emptyList()

    override var catalogAccounts: List<CatalogAccount> = emptyList()

    /**
     * Owned here and never handed out; readers get copies from getAccounts.
     */
    private val accounts = mutableListOf<Account>()

    /**
     * Each counter starts null and is replaced whole by its setter.
     */
    private var indicationCounter: IndicationCounterEntity? = null
    private var mesCounters: MesCountersExample? = null
    private var moeCounters: MoeCountersInfoExample? = null
    private var tkoCounters: TkoCountersInfoExample? = null

    /**
     * toList makes a copy, so changes to the returned list never reach the cache, and a later
     * setAccounts does not change a list already returned.
     */
    override fun getAccounts(): List<Account> = accounts.toList()

    /**
     * Clearing and then adding reuses the same backing list; an empty argument leaves the cache
     * empty.
     */
    override fun setAccounts(accounts: List<Account>) {
        this.accounts.clear()
        this.accounts.addAll(accounts)
    }

    /**
     * Only forwards the date; whether an entry is found is decided by ApiService.
     */
    override fun getAuthElements(date: String): Single<Optional<Datum>> = apiService.fetchDatum(date)

    override fun cacheAuthElements(date: String, datum: Datum) {
        apiService.updateDatum(date, datum)
    }

    /**
     * Passes date and section on unchanged; nothing is kept in this class.
     */
    override fun getSectionElements(date: String, kdSection: Int): Single<Optional<Example>> =
        apiService.fetchExample(date, kdSection)

    override fun saveSectionElements(date: String, kdSection: Int, example: Example) {
        apiService.saveExample(date, kdSection, example)
    }

    override fun getIndicationCounter(): IndicationCounterEntity? = indicationCounter

    override fun setIndicationCounter(indicationCounter: IndicationCounterEntity) {
        this.indicationCounter = indicationCounter
    }

    override fun getMesCounters(): MesCountersExample? = mesCounters

    override fun setMesCounters(counters: MesCountersExample) {
        mesCounters = counters
    }

    override fun getMoeCounters(): MoeCountersInfoExample? = moeCounters

    override fun setMoeCounters(counters: MoeCountersInfoExample) {
        moeCounters = counters
    }

    override fun getTkoCounters(): TkoCountersInfoExample? = tkoCounters

    override fun setTkoCounters(counters: TkoCountersInfoExample) {
        tkoCounters = counters
    }
}
