/*
 * Declares three kinds of storage: nullable and list properties for the session, dated
 * asynchronous reads and writes of elements, and get/set pairs for counter data.
 */
package app.cache

import app.di.Optional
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
 * App-wide cache: session data and catalog lists kept in memory, and server data stored under the
 * server's change date (dtChange), so a newer date misses the cache.
 */
interface AppCache {

    /**
     * Null until a response is stored.
     */
    var authResponse: AuthResponse?

    /**
     * Null until the settings have been loaded and set.
     */
    var systemSettings: SystemSettings?

    var providers: List<Provider>

    /**
     * These lists are non-null, so "nothing loaded" is an empty list.
     */
    var catalogAccounts: List<CatalogAccount>

    /**
     * Accounts are read and written as whole lists; setAccounts replaces the list rather than
     * merging into it.
     */
    fun getAccounts(): List<Account>

    fun setAccounts(accounts: List<Account>)

    /**
     * Reads use the same date string that cacheAuthElements saved under.
     */
    fun getAuthElements(date: String): Single<Optional<Datum>>

    fun cacheAuthElements(date: String, datum: Datum)

    /**
     * Keyed by date and section code together, so two sections saved under one date stay apart.
     */
    fun getSectionElements(date: String, kdSection: Int): Single<Optional<Example>>

    fun saveSectionElements(date: String, kdSection: Int, example: Example)

    /**
     * Each counter getter returns null until its setter runs. The setters take only non-null
     * values, so a stored value can be replaced but not cleared through this interface.
     */
    fun getIndicationCounter(): IndicationCounterEntity?

    fun setIndicationCounter(indicationCounter: IndicationCounterEntity)

    fun getMesCounters(): MesCountersExample?

    fun setMesCounters(counters: MesCountersExample)

    fun getMoeCounters(): MoeCountersInfoExample?

    fun setMoeCounters(counters: MoeCountersInfoExample)

    fun getTkoCounters(): TkoCountersInfoExample?

    fun setTkoCounters(counters: TkoCountersInfoExample)
}
