/*
 * Holds one account and the state of a request to remove its info, both as LoadableState values
 * fed from the two injected stores.
 */
package app.account.lock

import kotlin.properties.Delegates
import app.account.AccountRepository
import accountinfo.AccountInfoStore
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.bindToAccountState
import app.ui.base.bindToState
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class AccountInfoViewModel(
  private val accountInteractor: AccountRepository,
  private val accountInfoInteractor: AccountInfoStore,
) : BaseViewModel2() {

  val accountLiveData = LoadableState<Account>()

  val submitEvents = LoadableState<Unit>()

  /**
   * The lookup runs only on a change of value: setting "" first does nothing, and setting the same
   * number twice starts only one lookup.
   */
  var accountNumber: String by Delegates.observable("") { _, old, new ->
    if (old != new) {
      addDisposable(accountInteractor.findAccount(new)
          .bindToAccountState(accountLiveData))
    }
  }

  fun requestAccountInfo() {
    // Uses the loaded account's idService, or an empty string if no account has loaded yet.
    addDisposable(accountInfoInteractor.removeAccountInfo(accountLiveData.data.value?.idService?.toString() ?: "")
        .bindToState(submitEvents))
  }
}
