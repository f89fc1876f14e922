/*
 * On first attach, hands the repository's account to the view for its toolbar and fragments. It
 * also exposes a settings-driven LiveData flag and a back action through the router.
 */
package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView as AppRouter
import app.viewstate.AccountView
import app.api.AppDataSource
import app.api.AuthApi2
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.valledex.lkkcomu.model.pojo.`in`.Account

@InjectViewState
class BalanceDetailsAndStatsPresenter(private val repo: AppDataSource, private val router: AppRouter, private val authorizationRepo: AuthApi2):
    MvpPresenter<AccountView>() {

    val visibleReferences: LiveData<Boolean> = MutableLiveData()
    /**
     * Captured once at construction, while onFirstViewAttach calls repo.getAccount() again.
     */
    val accountToAct: Account = repo.getAccount()
    fun goBack(){
        router.exit()
    }

    /**
     * Set synchronously, so observers receive the settings value as soon as they become active.
     */
    init {
        (visibleReferences as MutableLiveData).value = authorizationRepo.getSystemSettings().visibleReferencesAndroid
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // With no account, neither setToolbar nor showFragments is called.
        if (repo.getAccount() != null) {
            viewState?.setToolbar(repo.getAccount())
            viewState?.showFragments(repo.getAccount())
        }
    }

}
