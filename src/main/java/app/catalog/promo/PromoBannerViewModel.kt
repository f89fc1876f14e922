/*
 * Runs a promo banner screen. On construction it publishes the given promo, starts a countdown to
 * the promo's finish time and publishes formatted start and finish dates. loadServices runs only
 * when the view calls it; it fetches the promo's services, navigates to the service list on
 * success and feeds the result into servicesLive. The countdown timer is the only state kept
 * between calls.
 */
package app.catalog.promo

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.core.ui.logError
import app.core.util.FormatUtils
import app.navigation.routes.ServicesCatalogPromo20Route as ServiceCatalogPromo20Screen
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeTo
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

class PromoBannerViewModel(
  private val idService: String?,
  private val crmPromoService20: CrmServicePromo20,
  private val catalogInteractor: CatalogSource,
  private val schedulers: SchedulerProvider,
  private val router: AccountView,
) : BaseViewModel2() {
  /**
   * Set by startTimer and cancelled in onCleared, so ticks stop once the view model is cleared.
   */
  private var countDownTimer: CountDownTimer? = null

  val servicesLive = LoadableState<List<Service20>>()
  val promoServiceLive = MutableLiveData<CrmServicePromo20>()
  val timerActiveLive = MutableLiveData<Boolean>()
  val timeLeftLive = MutableLiveData<Long>()
  val timerFinishedLive = MutableLiveData<Boolean>()
  val datesLive = MutableLiveData<Pair<String?, String?>>()

  init {
    initState()
  }

  private fun initState() {
    promoServiceLive.value = crmPromoService20
    startTimer()
    loadDates()

  }

  fun goBack() {
    router.hideLoading()
  }

  fun loadServices() {
    // The fetch runs on the io scheduler and results come back on the ui scheduler, so navigation
    // and LiveData updates happen on the UI thread; errors are logged before subscribeTo receives
    // them.
    val subscription = catalogInteractor.getPromoServices20(idService, crmPromoService20)
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .doOnSuccess { services20List -> router.navigateTo(ServiceCatalogPromo20Screen(services20List)) }
        .doOnError { it.logError() }

    addDisposable(subscription.subscribeTo(servicesLive))
  }

  override fun onCleared() {
    countDownTimer?.cancel()
    super.onCleared()
  }

  fun startTimer() {
      // With an empty finish date no timer starts and timerActiveLive gets no value.
      if (crmPromoService20.dtFinish.isNotEmpty()) {
          try {
              val currentTime = System.currentTimeMillis()
              val endTime = FormatUtils.parseDateTime(crmPromoService20.dtFinish).time
              // A finish 90 s from now gives 90000 ms, with a tick about every second.
              val timeLeft = endTime - currentTime

              countDownTimer = object: CountDownTimer(timeLeft, 1000) {
                  override fun onFinish() {
                    timerFinishedLive.value = false
                  }

                  override fun onTick(millisUntilFinished: Long) {
                    timeLeftLive.value = millisUntilFinished
                  }

              }.also { it.start() }
              timerActiveLive.value = true

          } catch (e: RuntimeException) {
            // The exception is only logged, and timerActiveLive stays unset.
            e.logError()
          }
      }
  }

  fun loadDates() {
        // A date becomes null when its raw string is empty, so either side of the pair may be
        // missing.
        val dtStart = if (crmPromoService20.dtStart.isNotEmpty()) {
            FormatUtils.formatDayMonthTime(crmPromoService20.dtStart)
        } else null
        val dtFinish = if (crmPromoService20.dtFinish.isNotEmpty()) {
            FormatUtils.formatDayMonthTime(crmPromoService20.dtFinish)
        } else null

        datesLive.value = Pair(dtStart, dtFinish)
  }


}
