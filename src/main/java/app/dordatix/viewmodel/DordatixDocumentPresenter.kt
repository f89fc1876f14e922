/*
 * Backs a document screen for one account. On construction it requests the provider list and an
 * info value, and it offers further loads for an accept document, for contract history over a
 * period and for marking messages read. Each request runs on the io scheduler, is observed on the
 * ui scheduler and is registered through addDisposable. Three results go into LoadableState fields
 * via bindSingle, while the info value is posted to a MutableLiveData. accountId and messages are
 * read only when readUnreadMessages is called, so they must be set before that.
 */
package app.dordatix.viewmodel

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.bindSingle
import app.navigation.routes.DordaTixAddDocumentScreen
import app.core.ui.monthsAgo
import app.core.ui.startOfMonth
import app.core.util.FormatUtils
import io.reactivex.Single
import java.util.Date
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetCrmAcceptDocResponse
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixApplication
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixDocument
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixMesage

class DordatixDocumentPresenter(
    private val interactor: DordatixRepository,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    /**
     * Stays 0 until a caller assigns it. readUnreadMessages sends it with every message id.
     */
    var accountId: Long = 0
    var documents = ArrayList<DordatixDocument>()
        private set
    val acceptDoc = LoadableState<GetCrmAcceptDocResponse>()

    val contractHistory = LoadableState<List<DordatixApplication>>()
    val dordatixInfoDateSignDocument = MutableLiveData<String>()
    /**
     * Read only by readUnreadMessages at call time, so replacing the list later does not change
     * requests that were already built.
     */
    var messages: List<DordatixMesage>? = ArrayList()
    val providers = LoadableState<List<Provider>>()

    /**
     * Both loads start as soon as the presenter is created, in this order, but neither waits for
     * the other.
     */
    init {
        loadProviders()
        loadSignDocumentInfo()
    }

    fun loadSignDocumentInfo() {
        // The error handler does nothing, so after a failure dordatixInfoDateSignDocument keeps
        // its previous value, which is unset at first.
        addDisposable(
            interactor.getDordaTixInfo(KD_ELEMENT_INFO_DATE_SIGN_DOCUMENT)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({
                    dordatixInfoDateSignDocument.postValue(it)
                },
                    {
                        // ignore
                    }
                )
        )
    }

    fun loadProviders() {
        addDisposable(
            interactor.getProviders()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .bindSingle(providers)
        )
    }

    fun openDetails(id: Long) {
        router.navigateTo(DordaTixAddDocumentScreen(id))
    }

    fun goBack() {
        router.hideLoading()
    }

    /**
     * Only messages that have an id and no read timestamp are requested; each request runs one
     * after another via Single.concat. If messages is null nothing is requested.
     */
    fun readUnreadMessages() {
        // The idMessage!! cannot throw because the filter already dropped null ids. With no
        // matching messages, orEmpty gives an empty list and Single.concat completes without
        // sending any request.
        addDisposable(
            messages?.filter { it.idMessage != null && it.dtRead.isNullOrEmpty() }
                ?.map { interactor.getMessages(accountId, it.idMessage!!) }
                .orEmpty()
                .let { Single.concat(it) }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe()
        )
    }

    /**
     * The document and docEdoid are passed on unchanged, with 1L fixed as the last argument.
     */
    fun changeDocumentStatus(document: DordatixDocument, docEdoid: Long) {
        interactor.saveDocument(docEdoid, document, 1L)
    }

    /**
     * Uses a three-month lookback, formats both ends with formatIsoWithZone and hands them to
     * loadContractHistory, which binds the result to contractHistory.
     */
    fun loadDefaultPeriod() {
        val startDate = monthsAgo(3).startOfMonth
        val endDate = endOfMonth(Date())

        loadContractHistory(
            FormatUtils.formatIsoWithZone(startDate),
            FormatUtils.formatIsoWithZone(endDate)
        )
    }

    fun loadAcceptDoc(idDoc: Long?) {
        // A null id starts no request and leaves acceptDoc as it was.
        idDoc?.let {
            addDisposable(
                interactor.getCrmAcceptDoc(it)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .bindSingle(acceptDoc)
            )
        }
    }

    fun loadContractHistory(dateStart: String, dateEnd: String) {
        addDisposable(
            interactor.getCrmGetPowerSupplyContractHist(dateStart, dateEnd)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .bindSingle(contractHistory)
        )
    }

    companion object {
        /**
         * Key that loadSignDocumentInfo passes to getDordaTixInfo.
         */
        private const val KD_ELEMENT_INFO_DATE_SIGN_DOCUMENT = 759
    }
}
