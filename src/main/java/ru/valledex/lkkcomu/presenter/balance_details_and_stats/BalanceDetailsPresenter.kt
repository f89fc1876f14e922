/*
 * Loads the current-balance details for the selected account and shows them as a titled list of
 * form fields. On first attach it picks one of three provider branches from the account's provider
 * code. Each branch first fetches form metadata and stores it in uiFormsRepo. It then either
 * reuses details already cached on the Account or requests them from the matching balance service.
 * The details object is serialized with Gson and matched against the metadata fields by
 * UiFieldMapper before showStats and showHeader run, so metadata must be stored before any show
 * method is called.
 */
package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import app.di.AccountTitleProvider
import app.account.view.AccountView
import app.ui.base.SchedulerProvider
import app.navigation.routes.NotificationRedirectScreen
import app.api.AppDataSource
import app.api.UiMetaStore
import app.format.ValueFormat
import app.viewstate.HeaderStatsView
import app.client.core.util.extensions.logError
import app.core.util.UiFieldMapper
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import moxy.InjectViewState
import org.json.JSONObject
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.BalanceDetailsMes
import ru.valledex.lkkcomu.model.pojo.`in`.BalanceDetailsMoe
import ru.valledex.lkkcomu.model.pojo.`in`.BalanceDetailsTko
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

/**
 * Moxy supplies the viewState proxy that every show, error and button call below goes through.
 */
@InjectViewState
class BalanceDetailsPresenter(
    private val repo: AppDataSource,
    private val uiFormsRepo: UiMetaStore,
    private val paramsProvider: AccountTitleProvider,
    private val schedulers: SchedulerProvider,
    private val router: AccountView
) :
    BaseMvpPresenter<HeaderStatsView>() {

  /**
   * Routes to the notification redirect screen; nothing from the loaded balance is passed along.
   */
  fun navigateForward() {
    router.navigateTo(NotificationRedirectScreen())
  }

  /**
   * Requires balanceDetailsMetadata and its metaData list to be non-null and non-empty because of
   * the non-null assertions and get(0). Unlike the MOE and TKO variants, it keeps the formats
   * carried by the metadata.
   */
  fun showMesDetails(stats: BalanceDetailsMes) {
    // The Gson round trip yields a JSONObject keyed by the details class's serialized field names,
    // which the mapper matches against the metadata fields.
    val converter = Gson().toJson(stats)
    val json = JSONObject(converter)
    val uiFields: List<UIField>? =
        uiFormsRepo.balanceDetailsMetadata!!.metaData!!.get(0).fields
    val uiValues = UiFieldMapper.mapJsonFields(
        json,
        uiFields
    )
    // A null mapping result skips the stats, but the header below is still shown when a title
    // exists.
    if (uiValues != null) {
      viewState.showStats(uiValues)
    }
    val header = uiFormsRepo.balanceDetailsMetadata?.metaData?.firstOrNull()?.title
    if (header != null) {
      viewState.showHeader(header)
    }

  }

  fun showMoeDetails(stats: BalanceDetailsMoe) {
    val converter = Gson().toJson(stats)
    val json = JSONObject(converter)
    val uiFields: List<UIField>? =
        uiFormsRepo.balanceDetailsMetadata?.metaData?.firstOrNull()?.fields
    // The fields are the objects held in uiFormsRepo, so clearing their formats here also affects
    // any later reader of that metadata.
    resetFieldFormats(uiFields)
    val uiValues = UiFieldMapper.mapJsonFields(
        json,
        uiFields
    )
    if (uiValues != null) {
      viewState.showStats(uiValues)
    }
    val header = uiFormsRepo.balanceDetailsMetadata?.metaData?.firstOrNull()?.title
    if (header != null) {
      viewState.showHeader(header)
    }

  }

  fun showTkoDetails(stats: BalanceDetailsTko) {
    val converter = Gson().toJson(stats)
    val json = JSONObject(converter)
    val uiFields: List<UIField>? =
        uiFormsRepo.balanceDetailsMetadata?.metaData?.firstOrNull()?.fields
    resetFieldFormats(uiFields)
    val uiValues = UiFieldMapper.mapJsonFields(
        json,
        uiFields
    )
    if (uiValues != null) {
      viewState.showStats(uiValues)
    }
    val header = uiFormsRepo.balanceDetailsMetadata?.metaData?.firstOrNull()?.title
    if (header != null) {
      viewState.showHeader(header)
    }
  }

  /**
   * Sets the format of every src entry on every field to the UNDEFINED code, replacing the
   * metadata's own format. A null list or a null src is skipped.
   */
  private fun resetFieldFormats(fields: List<UIField>?) {
    fields?.forEach { field ->
      field.src?.forEach { functionSrc ->
        functionSrc.format = ValueFormat.UNDEFINED.code
      }
    }
  }

  /**
   * repo.accountToAct is read twice, once for loading and once for the button title; both reads
   * must refer to the same account.
   */
  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    loadBalanceDetails(repo.accountToAct)
    viewState.setupButtonTitle(paramsProvider.titleFor(repo.accountToAct))
  }

  // The provider code selects which balance service and form are loaded
  private fun loadBalanceDetails(account: Account) {
    // Provider codes not listed start no request, so the view gets neither stats nor a header. For
    // example, code 6 takes the TKO branch, while code 3 loads nothing.
    when(account.kdProvider) {
      1, 5, 7, 10, 12, 13 -> {  loadMesMetadata(account) }
      2 -> {  loadMoeMetadata(account) }
      6 -> { loadTkoMetadata(account) }
    }
  }

  private fun loadMesBalance(account: Account) {
    (
        repo.mesBalance(repo.session, account.vlProviderCleared)
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
              if (result.isSuccess) {
                // Only the first returned entry is kept. A null or empty list leaves any
                // previously cached detailsMes in place, and that cached value is then shown.
                if (!result.balanceDetails.isNullOrEmpty()) {
                  account.detailsMes = result.balanceDetails?.firstOrNull()
                  }
                // The account's balance is updated from vlBalance before display. A failed result
                // shows nothing and raises no error.
                account.detailsMes?.let { accountWithBalance ->
                  account.balance = accountWithBalance.vlBalance
                  showMesDetails(accountWithBalance)
                }
              }
            }, { it.logError(); viewState.showError(it) })
    ).addDestroyDisposable()
  }

  /**
   * Requests metadata for section 21, "CurrentBalance". The metadata is fetched on every attach,
   * even when details are already cached.
   */
  private fun loadMesMetadata(account: Account) {
    (
        repo.uiMetadataApi().getSectionMetadata(
            repo.session,
            21,
            "CurrentBalance",
            account.kdProvider
        )
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
              uiFormsRepo.balanceDetailsMetadata = result.data?.first()
              // Cached details skip the balance request. The balance is fetched only after the
              // metadata has been stored, because show reads that metadata.
              if (account.detailsMes == null) {
                loadMesBalance(account)
              } else {
                account.detailsMes?.let {
                  showMesDetails(it)
                }
              }
            }, {
              it.logError()
              viewState.showError(it)
            })
    ).addDestroyDisposable()
  }

  private fun loadMoeBalance(account: Account) {
    (
        repo.moeBalance(
            repo.session,
            account.vlProviderCleared
        ).subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
              if (result?.isSuccess == true) {
                if (!result.balanceDetails.isNullOrEmpty()) {
                  account.detailsMoe = result.balanceDetails?.firstOrNull()
                  }
                // Here the balance comes from smBalance rather than vlBalance.
                account.detailsMoe?.let {
                  account.balance = it.smBalance
                  showMoeDetails(it)
                }
              }
            }, {
              it.logError()
              viewState.showError(it)
            })
    ).addDestroyDisposable()
  }

  /**
   * MOE and TKO request the same "AbonentCurrentBalance" section, and each passes the account's
   * own provider code.
   */
  private fun loadMoeMetadata(account: Account) {
    (
        repo.uiMetadataApi().getSectionMetadata(
            repo.session,
            21,
            "AbonentCurrentBalance",
            account.kdProvider
        )
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
              uiFormsRepo.balanceDetailsMetadata = result.data?.firstOrNull()
              if (account.detailsMoe == null) {
                loadMoeBalance(account)
              } else {
                account.detailsMoe?.let {
                  showMoeDetails(it)
                }
              }
            },
                {
                  it.logError()
                  viewState.showError(it)
                })
    ).addDestroyDisposable()
  }

  //TODO Проверить!
  private fun loadTkoBalance(account: Account) {
    (
        repo.tkoBalance(
            repo.session,
            account.vlProviderCleared
        )
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
              if (result?.success == true) {
                // This branch checks the success field instead of isSuccess, but it caches only
                // the first entry the same way.
                if (!result.balanceDetails.isNullOrEmpty()) {
                  account.detailsTko = result.balanceDetails?.firstOrNull()
                }
                account.detailsTko?.let {
                  account.balance = it.smBalance
                  showTkoDetails(it)
                }
              }
            }, {
              it.logError()
              viewState.showError(it)
            })
    ).addDestroyDisposable()
  }

  /**
   * The metadata is stored before the cache check, so the showTkoDetails call below sees this
   * response's fields and title.
   */
  private fun loadTkoMetadata(account: Account) {
    (
        repo.uiMetadataApi().getSectionMetadata(
            repo.session,
            21,
            "AbonentCurrentBalance",
            account.kdProvider
        )
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
              uiFormsRepo.balanceDetailsMetadata = result.data?.firstOrNull()
              // A non-null detailsTko from an earlier load avoids a second tkoBalance request.
              if (account.detailsTko == null) {
                loadTkoBalance(account)
              } else {
                account.detailsTko?.let {
                  showTkoDetails(it)
                }
              }
            }, {
              // Metadata errors are logged and passed to the view, and no balance request follows.
              it.logError()
              viewState.showError(it)
            })
    ).addDestroyDisposable()

  }


}
