/*
 * Shows a rating prompt and acts on the chosen value. The rating is kept in one float that starts
 * at 5 and goes to the view on first attach, after the prompter postpones the prompt and resets
 * its decline count. Each change of the value switches the view's state, and sending routes to a
 * support e-mail or the store page before the view stops.
 */
package ru.valledex.lkkcomu.presenter.rankings

import android.content.Context
import app.base.BaseApplication
import app.account.view.AccountView
import app.navigation.routes.GooglePlayScreen
import app.navigation.routes.TechSupportEmailScreen
import app.api.AuthApi2
import app.rating.RatePrompter
import app.auth.lorlavan.view.LorlavanAuthView
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.valledex.lkkcomu.model.utils.TechSupportMessageBuilder

@InjectViewState
class RankingPresenter(
        private val router: AccountView,
        private val rankingRepo: RatePrompter,
        private val authorizationRepo: AuthApi2
) : MvpPresenter<LorlavanAuthView>() {

    /**
     * Starts at 5, so sending without touching the control takes the store branch of
     * navigateByRating.
     */
    private var rating = 5f

    fun onDismiss() {
        viewState.stop()
    }

    fun onLaterClicked() {
        markRated(true)
        viewState.stop()
    }

    fun onRatingChanged(rate: Float) {
        rating = rate
        // Worked values: 0 calls showError, 2.5 calls showLoading, 4 calls hideLoading. A negative
        // value matches no branch but is still stored.
        when {
            rate == 0f -> {
                viewState.showError()
            }
            rate > 0f && rate <= 3f -> {
                viewState.showLoading()
            }
            rate > 3f -> {
                viewState.hideLoading()
            }
        }
    }

    fun onSendClicked() {
        navigateByRating(rating)
        viewState.stop()
    }

    // Low ratings open a support e-mail, higher ones the store page
    fun navigateByRating(rating: Float) {
        // The ranges overlap at 3, and when takes the first match, so exactly 3 opens the support
        // e-mail. Values below 0 or above 5 navigate nowhere, though onSendClicked still stops the
        // view.
        when {
            rating >= 0f && rating <= 3f -> {
                router.navigateTo(TechSupportEmailScreen(buildMessage()))
            }
            rating >= 3f && rating <= 5f -> {
                router.navigateTo(GooglePlayScreen)
            }
        }
    }

    fun markRated(rated: Boolean) {
        // Passes the negation of its argument, so onLaterClicked's true reaches the prompter as
        // setRated(false).
        rankingRepo.setRated(!rated)
    }


    fun buildMessage(): List<String> {
        // The support address is null when systemSettings has not been loaded, and it is passed on
        // as is.
        val context: Context = BaseApplication.instance.applicationContext
        return TechSupportMessageBuilder(context)
                .buildMessage(authorizationRepo.systemSettings?.supportEmail, "")
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // These two prompter calls run before the stored rating is pushed to the view.
        rankingRepo.postponeRate()
        rankingRepo.resetDeclineCount()
        viewState.setProgress(rating)
    }

}
