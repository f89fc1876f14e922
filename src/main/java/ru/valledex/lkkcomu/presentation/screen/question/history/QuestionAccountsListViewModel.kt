/*
 * Fetches CrmLS lists from QuestionGateway on every lifecycle resume and pushes each result into a
 * subject that views subscribe to. Selecting an entry navigates to the history details screen.
 */
package ru.valledex.lkkcomu.presentation.screen.question.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.account.view.AccountView
import app.question.gateway.QuestionGateway
import app.ui.base.BaseViewModel2
import app.navigation.routes.QuestionHistoryDetailsScreen
import app.core.ui.logError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.domain.entity.question.CrmLS

class QuestionAccountsListViewModel(private val questionsInteractor: QuestionGateway, private val router: AccountView):BaseViewModel2(), LifecycleObserver{

    /**
     * A PublishSubject replays nothing, so a subscriber attached after a load finishes misses that
     * list.
     */
    private val accountsSubject = PublishSubject.create<List<CrmLS>>()

    fun openAccountDetails(crmLs: CrmLS, toolbarVisible: Boolean){
        router.navigateTo(QuestionHistoryDetailsScreen(crmLs, toolbarVisible))
    }

    /**
     * Fires only if this object is registered as a lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        loadAccounts()
    }

    fun loadAccounts() {
        // Fetches on the io scheduler and emits on the main thread. Errors are only logged, so the
        // subject gets nothing on failure.
        questionsInteractor.getLsList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ accountsSubject.onNext(it) }, { it.logError() }).let{ addDisposable(it) }
    }

    fun getAccountsSubject():PublishSubject<List<CrmLS>> = accountsSubject

}
