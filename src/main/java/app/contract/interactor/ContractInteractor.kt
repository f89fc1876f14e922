/*
 * Declares what screens can do with contracts: load and observe lists, link and delete contracts,
 * read a payment link, fill in balance and unread count, and hold one contract to act on between
 * screens. Server calls return Rx types, while the contract to act on is read synchronously once
 * saveContract or waitAndSetContractToAct has finished.
 */
package app.contract.interactor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

/**
 * Legal-entity contracts: the loaded list, the contract the user currently acts on, and the
 * contract calls of the API.
 */
interface ContractInteractor {

    /**
     * Emits each newly loaded contract list; a new subscriber first gets the last loaded one.
     */
    fun observeContractsChanges(): Observable<List<Contract>>

    /**
     * Loads the contracts from the server and publishes them to observeContractsChanges.
     */
    fun fetchContracts(): Single<List<Contract>>

    /**
     * Same as fetchContracts: always asks the server, so a just linked contract is included.
     */
    fun getContracts(): Single<List<Contract>>

    /**
     * Links a contract by the user's e-mail, INN and contract number and only signals completion;
     * the list in observeContractsChanges changes only after a later fetchContracts or
     * getContracts.
     */
    fun linkContract(email: String, inn: String, number: String): Completable

    /**
     * Deletes by service id, which may be null and is passed on as it is; if it was the contract
     * to act on, that is cleared too.
     */
    fun deleteContract(idService: Int?): Completable

    /**
     * The first payment link of the contract; fails when the server returns none.
     */
    fun getContractPayLink(idService: Int?): Single<String>

    /**
     * A copy of the contract with its balance and unread notifications count filled in.
     */
    fun setUpAndGetContract(contract: Contract): Single<Contract>

    /**
     * Remembers the contract the next screens act on (see getContractToAct).
     */
    fun saveContract(contract: Contract)

    /**
     * The contract set by saveContract or waitAndSetContractToAct, null when none is set.
     */
    fun getContractToAct(): Contract?

    /**
     * Finds the contract with this service id (in the loaded list, else after loading it) and
     * makes it the contract to act on; fails with NoSuchElementException when there is none.
     */
    fun waitAndSetContractToAct(idService: Int): Completable
}
