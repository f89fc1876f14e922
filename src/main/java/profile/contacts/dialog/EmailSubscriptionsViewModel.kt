/*
 * Starts loading email subscription settings as soon as it is created and saves new checkbox
 * values on request. Each operation is exposed through its own LoadableState for the dialog to
 * observe. No subscribeOn or observeOn is applied in this class.
 */
package profile.contacts.dialog

import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.RxExtensions
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptions
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptionsInteractor

class EmailSubscriptionsViewModel(
    private val interactor: ProfileEmailSubscriptionsInteractor,
) : BaseViewModel2() {

    val emailSubscriptions = LoadableState<ProfileEmailSubscriptions>()
    val saveResult = LoadableState<Unit>()

    init {
        val subscr = interactor.getEmailSubscriptions()
        addDisposable(RxExtensions.bindLoadable(subscr, emailSubscriptions))
    }

    fun saveSubscriptions(mailingCounters: Boolean, mailingAds: Boolean) {
        val saveSubscr = interactor.saveEmailSubscriptions(mailingCounters, mailingAds)
        // saveResult carries Unit, so only its loading, error and completion matter.
        addDisposable(RxExtensions.bindAction(saveSubscr, saveResult))
    }
}
