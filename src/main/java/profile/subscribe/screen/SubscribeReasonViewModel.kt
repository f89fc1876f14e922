/*
 * Loads the subscription reasons shown by the email screen. loadReasons asks ReasonsGateway for
 * them on the io scheduler, delivers on ui and streams the result into reasonsData. reason holds
 * the user's current choice, which the fragment writes.
 */
package profile.subscribe.screen

import app.subscribe.reasons.ReasonsGateway
import app.ui.base.BaseViewModel
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeToState
import ru.valledex.lkkcomu.data.api.model.response.subscribe.Reasonu421hangingSubscriptionData

class SubscribeReasonViewModel(
    private val schedulers: SchedulerProvider,
    private val subscribeServiceInteractor: ReasonsGateway
) : BaseViewModel() {

    //region Properties
    val reasonsData = LoadableState<List<Reasonu421hangingSubscriptionData>>()

    var reason = ""
    //endregion

    fun loadReasons(kdSubscr: Int) {
        val loader = subscribeServiceInteractor
            .getReasons(kdSubscr, true)
            .observeOn(schedulers.ui())
            .subscribeOn(schedulers.io())

        // Each call adds a new subscription, and earlier ones are not disposed here.
        addDisposable(subscribeToState(
            loader,
            reasonsData))
    }
}
