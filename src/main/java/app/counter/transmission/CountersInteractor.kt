/*
 * Declares counter operations over accounts. It streams MOE and MES counter properties, loads and
 * refreshes account counters, produces transmission results, and resets state.
 */
package app.counter.transmission

import accountinfo.BaseAccountInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

interface CountersInteractor {

    fun getMoeCountersProperties(): Flowable<CounterPropertiesEntity<MoeCountersInfo>>

    fun getMesCountersProperties(): Flowable<CounterPropertiesEntity<MesCounter>>

    /**
     * This check and hasPendingData return plain Booleans synchronously, unlike the Rx-returning
     * methods here.
     */
    fun hasPendingMesData(): Boolean

    fun getAccountCounters(account: Account): Single<BaseAccountInfo>

    fun prepareAccount(account: Account): Completable

    fun refreshMesCounter(item: MesCounter): Completable

    fun refreshAccount(account: Account): Completable

    /**
     * Both load methods return the CounterTransactionResult hierarchy, so callers must branch on
     * its subtypes.
     */
    fun loadMoeResult(onlyCurrent: Boolean, onlyTariff: Boolean): Single<CounterTransactionResult>

    fun loadMesResult(currentMonthOnly: Boolean): Single<CounterTransactionResult>

    fun getSourceName(): String

    fun reset(): Completable

    fun hasPendingData(): Boolean

}
