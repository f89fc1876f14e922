/*
 * Implements the contract operations over ContractApi and NotificationsRepo with two pieces of
 * in-memory state: a BehaviorSubject holding the last loaded list and a volatile contract to act
 * on. Every successful fetchContracts publishes into the subject, which observeContractsChanges
 * exposes read-only and waitAndSetContractToAct searches before asking the server. saveContract,
 * waitAndSetContractToAct and deleteContract are the only writers of the contract to act on.
 */
package app.contract.interactor

import app.cache.AppCache
import app.data.api.service.ContractApi
import app.di.Logger
import app.notice.repository.NotificationsRepo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

/**
 * Keeps the last loaded contract list and the contract to act on in memory, so it has to be bound
 * as a single for ContractViewModel, the notification screens and the accounts list to share them.
 */
class ContractInteractorImpl(
    private val contractRepository: ContractApi,
    private val notificationsRepo: NotificationsRepo,
    private val cacheInteractor: AppCache
) : ContractInteractor {

    /**
     * No initial value, so observers get nothing until the first list has been loaded.
     */
    private val contractsSubject = BehaviorSubject.create<List<Contract>>()

    @Volatile
    private var contractToAct: Contract? = null

    /**
     * hide() hands out a plain Observable, so callers cannot cast it back and push lists into the
     * subject.
     */
    override fun observeContractsChanges(): Observable<List<Contract>> =
        contractsSubject.hide()

    /**
     * Only a success is published; an error goes to the caller, and the last published list stays
     * in the subject.
     */
    override fun fetchContracts(): Single<List<Contract>> =
        contractRepository.loadContracts()
            .doOnSuccess { contractsSubject.onNext(it) }

    override fun getContracts(): Single<List<Contract>> = fetchContracts()

    /**
     * ContractApi takes the values in the order the AddContract call sends them: e-mail, INN,
     * contract number.
     */
    override fun linkContract(email: String, inn: String, number: String): Completable =
        contractRepository.addContract(email, inn, number)

    /**
     * A deleted contract that was the contract to act on is forgotten.
     */
    override fun deleteContract(idService: Int?): Completable =
        contractRepository.deleteContract(idService)
            .doOnComplete {
                // Matched by idService: with contract 12 to act on, deleting 12 clears it and
                // deleting 7 keeps it.
                if (contractToAct?.idService == idService) contractToAct = null
            }

    /**
     * A first entry whose link is null fails the same way as an empty list.
     */
    override fun getContractPayLink(idService: Int?): Single<String> =
        contractRepository.loadPaymentLinks(idService)
            .map { links ->
                links.firstOrNull()?.link
                    ?: throw NoSuchElementException("No payment link for contract $idService")
            }

    /**
     * The balance is the first entry of GetContractBalance (null when there is none). A failed
     * unread count is logged and the contract keeps its previous count.
     */
    override fun setUpAndGetContract(contract: Contract): Single<Contract> =
        contractRepository.loadContractBalances(contract.idService)
            .map { balances -> contract.copy(balance = balances.firstOrNull()?.balance) }
            .flatMap { withBalance ->
                notificationsRepo.countNotifications(contract.idService)
                    .map { count -> withBalance.copy(notificationsUnreadCount = count) }
                    .onErrorReturn {
                        // Only the unread count is recovered here; a failed balance request still
                        // fails the whole Single.
                        Logger.error(it)
                        withBalance
                    }
            }

    override fun saveContract(contract: Contract) {
        contractToAct = contract
    }

    override fun getContractToAct(): Contract? = contractToAct

    override fun waitAndSetContractToAct(idService: Int): Completable =
        Single.defer {
            // Null before the first successful load, which sends the lookup to the server.
            val loaded = contractsSubject.value?.find { it.idService == idService }
            if (loaded != null) {
                Single.just(loaded)
            } else {
                // Through fetchContracts this also publishes the fresh list to observers.
                fetchContracts().map { contracts ->
                    contracts.find { it.idService == idService }
                        ?: throw NoSuchElementException("No contract with id_service $idService")
                }
            }
        }
            .doOnSuccess(::saveContract)
            .ignoreElement()
}
