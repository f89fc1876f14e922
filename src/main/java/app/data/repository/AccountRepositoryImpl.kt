/*
 * Keeps one in-memory account list in a BehaviorSubject and writes it to AppCache on every
 * publish. Lookups try that list first and fall back to the network. loadAccounts fetches the
 * list, fills each account's balance and unread count one account after another, then publishes
 * it. deleteAccount publishes the list without the removed account. The provider filter is a plain
 * field applied when lists are read by observeAccounts, getAccountList and removeAccount, so
 * changing it re-emits nothing. Callers share the same Account objects, which fillAccount changes
 * in place.
 */
package app.data.repository

import app.account.AccountRepository
import app.api.AppDataSource
import app.api.AuthApi2
import app.balance.account.MesBalanceUseCase
import app.balance.account.MoeBalanceUseCase
import app.balance.account.TkoBalanceUseCase
import app.cache.AppCache
import app.data.api.service.AccountsApi
import app.di.rx.flatMapExampleSuccess
import app.notice.repository.NotificationsRepo
import app.pipeline.notifications.LsNotificationsPipeline
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.RemoveAccountService
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkomu.vld.data.api.service.VldCountersApi
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData

/**
 * The user's accounts with their balances and unread notice counts. The list is kept in memory
 * and in AppCache; the account chosen for the next screens is AppDataSource.accountToAct.
 */
class AccountRepositoryImpl(
    private val authorizationRepo: AuthApi2,
    private val repo: AppDataSource,
    private val cache: AppCache,
    private val mesBalanceUseCase: MesBalanceUseCase,
    private val moeBalanceUseCase: MoeBalanceUseCase,
    private val tkoBalanceUseCase: TkoBalanceUseCase,
    private val notificationsRepo: NotificationsRepo,
    private val lsNotificationsPipeline: LsNotificationsPipeline,
    private val accountsApi: AccountsApi,
    private val removeAccountService: RemoveAccountService,
    private val vldCountersApi: VldCountersApi
) : AccountRepository {

    /**
     * Replays the last published list to each new subscriber. It is empty until the first publish,
     * which is why current() falls back to the cache and waitAndSetAccountToAct checks hasValue().
     */
    private val accounts = BehaviorSubject.create<List<Account>>()

    /**
     * Read inside operators that run after loadAccounts on Schedulers.io, such as the map in
     * getAccountList. It is volatile so that writes from setProvider and clearCache on other
     * threads are seen there.
     */
    @Volatile
    private var provider: Provider = Provider.ALL

    /**
     * Emits once for every published list, including the held one on subscribe. A list that the
     * provider filters down to nothing is still emitted, as an empty list.
     */
    override fun observeAccounts(): Observable<List<Account>> =
        accounts.map { list -> list.filter { it.matches(provider) } }

    /**
     * Stays subscribed to the subject, so it emits again on each publish. For every published list
     * that lacks the number, it calls error once and emits nothing for that list, without ending
     * the stream.
     */
    override fun getAccountByNumber(number: String, error: () -> Unit): Observable<Account> =
        accounts.flatMap { list ->
            val account = list.firstOrNull { it.accountNumber == number }
            if (account == null) {
                error()
                // Empty rather than an error, so later lists can still produce the account.
                Observable.empty()
            } else {
                Observable.just(account)
            }
        }

    /**
     * The server removal must succeed first, because an unsuccessful Example fails the chain
     * before anything local changes. Clearing the account's notifications may fail without failing
     * the delete. Only after both are the list republished and the pipeline notified.
     */
    override fun deleteAccount(id: String): Completable =
        removeAccountService.deleteAccountByIdService(repo.session, id)
            .flatMapExampleSuccess()
            .ignoreElement()
            .andThen(notificationsRepo.clearNotifications(id).onErrorComplete())
            .doOnComplete {
                // Compares idService in string form with id. An id that matches no account
                // republishes the same accounts.
                publish(current().filterNot { it.idService.toString() == id })
                // Sent after publish, so anything reacting to the event already sees the list
                // without the account.
                lsNotificationsPipeline.sendEvent(Unit)
            }

    /**
     * index counts positions in the provider-filtered list, the same view observeAccounts gives.
     * Example: with a provider whose id is 2 and accounts of kdProvider 1, 2, 1, index 0 is the
     * second account. An index out of range fails the Single with IndexOutOfBoundsException.
     */
    override fun removeAccount(index: Int): Completable =
        Single.fromCallable { current().filter { it.matches(provider) }[index] }
            .flatMapCompletable { deleteAccount(it.idService.toString()) }

    /**
     * Always reloads and republishes the whole list, even when the account is already held.
     * findAccount checks memory first.
     */
    override fun loadAccount(idService: String): Single<Account> =
        loadAccounts().map { list ->
            list.firstOrNull { it.idService.toString() == idService }
                ?: throw NoSuchElementException("No account with id_service $idService")
        }

    /**
     * Readings can be sent when the server's indication check (IndicationCounter) opens the
     * account's reading window; paying needs a loaded MES, MOE or TKO
     * balance of an account of this provider.
     */
    override fun getIndicatorAndPayAvail(idService: Int): Single<IndicatorAndPayAvailData> =
        Single.fromCallable {
            // Accepts a match on either kdProvider or idService. The first account in list order
            // that matches either way is used.
            val account = current().firstOrNull { it.kdProvider == idService || it.idService == idService }
            // payAvail only reads details already filled in and loads no balance. indAvail blocks
            // the subscribing thread on the counter request, which is made only when an account
            // was found. A response with no data gives false, and a request error fails the
            // Single.
            IndicatorAndPayAvailData(
                payAvail = account != null &&
                    (account.detailsMes != null || account.detailsMoe != null || account.detailsTko != null),
                indAvail = account != null && vldCountersApi.getIndicationCounter(repo.session, account.vlProviderCleared)
                    .blockingGet().data?.firstOrNull()?.prIndAvail == 1
            )
        }

    /**
     * loadAccounts publishes the full list; only the list returned here is filtered by provider.
     */
    override fun getAccountList(): Single<List<Account>> =
        loadAccounts().map { list -> list.filter { it.matches(provider) } }

    /**
     * Deferred so the in-memory check runs at subscription, not when the Single is built.
     */
    override fun findAccount(idService: String): Single<Account> =
        Single.defer {
            current().firstOrNull { it.idService.toString() == idService }
                ?.let { Single.just(it) }
                ?: loadAccount(idService)
        }

    /**
     * Publishes an empty list instead of leaving the subject without a value. hasValue() therefore
     * stays true, and waitAndSetAccountToAct waits for a later publish instead of loading.
     */
    override fun clearCache(): Completable = Completable.fromAction {
        publish(emptyList())
        // Under ALL, matches() lets every account through.
        provider = Provider.ALL
    }

    /**
     * Applies from the next published list on: the accounts list calls this while it handles each
     * list, so publishing here would hand it a new list without end.
     */
    override fun setProvider(provider: Provider) {
        this.provider = provider
    }

    /**
     * Fails with NoSuchElementException when the number is unknown even after a reload.
     */
    override fun setAccountToAct(accountNumber: String): Completable =
        setAndGetAccountToAct(accountNumber).ignoreElement()

    /**
     * The account is stored on AppDataSource only when it was found.
     */
    override fun setAndGetAccountToAct(accountNumber: String): Single<Account> =
        getAccount(accountNumber).doOnSuccess { repo.accountToAct = it }

    /**
     * Waits until the list holds the account with this id (loading it when nothing was loaded
     * yet), then makes it the account to act on.
     */
    override fun waitAndSetAccountToAct(idService: Int): Completable =
        Completable.defer { if (accounts.hasValue()) Completable.complete() else loadAccounts().ignoreElement() }
            .andThen(accounts.filter { list -> list.any { it.idService == idService } }.firstOrError())
            .doOnSuccess { list -> repo.accountToAct = list.first { it.idService == idService } }
            .ignoreElement()

    /**
     * Reloads only when the number is missing from memory. That reload publishes the newly fetched
     * list.
     */
    override fun getAccount(accountNumber: String): Single<Account> =
        Single.defer {
            current().firstOrNull { it.accountNumber == accountNumber }
                ?.let { Single.just(it) }
                ?: loadAccounts().map { list ->
                    list.firstOrNull { it.accountNumber == accountNumber }
                        ?: throw NoSuchElementException("No account $accountNumber")
                }
        }

    /**
     * onUpdateStart runs once the account is found, before its details are cleared. Clearing them
     * first means a failed balance leaves them null rather than stale, because fillAccount
     * swallows errors. The result comes from getAccountByNumber, so it keeps emitting the account
     * on every later publish.
     */
    override fun updateAndGetAccountObservable(accountNumber: String, onUpdateStart: () -> Unit): Observable<Account> =
        getAccount(accountNumber)
            .doOnSuccess { onUpdateStart() }
            .flatMapCompletable { account ->
                account.detailsMes = null
                account.detailsMoe = null
                account.detailsTko = null
                // The list is shared with the accounts screen, which rebuilds its pages on each list:
                // the refreshed account is read from the list kept, published only when none is kept.
                fillAccount(account).doOnComplete { if (!accounts.hasValue()) publish(current()) }
            }
            .andThen(getAccountByNumber(accountNumber) {})

    /**
     * Before anything is published in this process, the cached list stands in for the subject.
     */
    private fun current(): List<Account> = accounts.value ?: cache.getAccounts()

    /**
     * The cache is written before the subject emits, so subscribers that read the cache see the
     * same list.
     */
    private fun publish(list: List<Account>) {
        cache.setAccounts(list)
        accounts.onNext(list)
    }

    /**
     * Loads the list, then each account's balance and unread notice count.
     */
    private fun loadAccounts(): Single<List<Account>> =
        Single.defer { accountsApi.getAccounts(repo.session) }
            .compose(BaseResponse.fetchResult())
            .subscribeOn(Schedulers.io())
            .flatMap { list ->
                Observable.fromIterable(list)
                    .concatMapCompletable { fillAccount(it) }
                    .toSingleDefault(list)
            }
            .doOnSuccess { publish(it) }

    /**
     * A failed balance or count leaves the account without it rather than failing the list.
     */
    private fun fillAccount(account: Account): Completable {
        // kdProvider picks the use case: 2 goes to MOE, 6 to TKO, and any other code to MES. Each
        // one writes balance and its own details field on the account in place.
        val balance = when (account.kdProvider) {
            PROVIDER_MOE -> moeBalanceUseCase.transform(account)
                .doOnSuccess { account.balance = it.balance; account.detailsMoe = it.detailMsg }
                .ignoreElement()
            PROVIDER_TKO -> tkoBalanceUseCase.transform(account)
                .doOnSuccess { account.balance = it.balance; account.detailsTko = it.detailMsg }
                .ignoreElement()
            else -> mesBalanceUseCase.transform(account)
                .doOnSuccess { account.balance = it.balance; account.detailsMes = it.detailMsg }
                .ignoreElement()
        }
        // Keyed by the account's idService.
        val unread = notificationsRepo.getUnreadCount(account.idService)
            .doOnSuccess { account.notificationsUnreadCount = it }
            .ignoreElement()
        // The balance runs first, then the count. Each failure is swallowed on its own, so a
        // failed balance still lets the count load.
        return balance.onErrorComplete()
            .andThen(unread.onErrorComplete())
    }

    /**
     * ALL and NONE both accept every account. Otherwise kdProvider is widened to Long and compared
     * with provider.id.
     */
    private fun Account.matches(provider: Provider): Boolean =
        provider == Provider.ALL || provider == Provider.NONE || kdProvider.toLong() == provider.id

    /**
     * kdProvider codes that fillAccount sends to the MOE and TKO use cases.
     */
    private companion object {
        const val PROVIDER_MOE = 2
        const val PROVIDER_TKO = 6
    }
}
