package app.account

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData

interface AccountRepository {
    fun observeAccounts(): Observable<List<Account>>
    fun getAccountByNumber(number: String, error: () -> Unit): Observable<Account>
    /**
     * Takes an id, while removeAccount takes a list position; the two are not interchangeable.
     */
    fun deleteAccount(id: String): Completable
    fun removeAccount(index: Int): Completable
    fun loadAccount(idService: String): Single<Account>
    /**
     * The service id is an Int here, while other methods take it as a String.
     */
    fun getIndicatorAndPayAvail(idService: Int): Single<IndicatorAndPayAvailData>
    fun getAccountList(): Single<List<Account>>
    fun findAccount(idService: String): Single<Account>
    fun clearCache(): Completable
    fun setProvider(provider: Provider)
    /**
     * Makes the account with this number the one the next screens act on.
     */
    fun setAccountToAct(accountNumber: String): Completable
    fun setAndGetAccountToAct(accountNumber: String): Single<Account>
    fun waitAndSetAccountToAct(idService: Int): Completable
    fun getAccount(accountNumber: String): Single<Account>
    /**
     * Reloads the account with this number and emits it on every change; onUpdateStart runs when
     * the reload begins.
     */
    fun updateAndGetAccountObservable(accountNumber: String, onUpdateStart: () -> Unit): Observable<Account>
}
