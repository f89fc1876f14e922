/*
 * Picks the first screen at app start. handleLaunch checks the network. A deep-link intent sends
 * LORLAVAN events to their pipelines, while otherwise any payment redirect is forwarded and a
 * one-second delay is scheduled before system settings load. Loaded settings go to the auth repo
 * and the rating prompter, and then authProcedure chooses between resending an SMS to a saved
 * phone, logging in with a token, or opening the auth screen. Successful logins end at the
 * pin-code screen or the user screen, and failures end at auth-screen variants. The intent and
 * payment setters must run before handleLaunch, which reads those fields.
 */
package ru.valledex.lkkcomu.presenter.splash_screen

import android.content.Intent
import android.os.Handler
import app.base.BaseApplication as LkkApplication
import app.di.Logger
import app.account.view.AccountView
import app.profile.fillempty.ProfileSessionRepo
import app.pipeline.payment.PaymentRedirectPipeline
import app.pipeline.lorlavan.LorlavanAuthPipeline
import app.pipeline.lorlavan.LorlavanProfilePipeline
import app.navigation.routes.AuthActivityScreen
import app.navigation.routes.NetworkSettingsScreen
import app.navigation.routes.PinCodeRoute
import app.navigation.routes.UserActivityScreen
import app.ui.base.SchedulerProvider
import app.api.AuthApi2
import app.rating.RatePrompter
import app.fingerprint.PinAction
import app.network.view.NetworkView
import moxy.InjectViewState
import ru.valledex.lkkcomu.domain.entity.UpdateAppParams
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedCallCenterException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectOrRegisterNewAccountException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectUserAfterAuthException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter
import timber.log.Timber

@InjectViewState
class SplashScreenPresenter(
        private val authorizationRepo: AuthApi2,
        private val authInteractor: ProfileSessionRepo,
        private val rankingRepo: RatePrompter,
        private val lorlavanAuthPipeline: LorlavanAuthPipeline,
        private val lorlavanProfileBindPipeline: LorlavanProfilePipeline,
        private val paymentRedirectPipeline: PaymentRedirectPipeline,
        private val router: AccountView,
        private val schedulers: SchedulerProvider
) : BaseMvpPresenter<NetworkView>() {

    /**
     * Forwarded to UserActivityScreen on every navigation there, and it may be null.
     */
    private var launchIntent: Intent? = null
    private var deepLinkIntent: Intent? = null
    private var paymentRedirectData: String? = null
    /**
     * Read once when the presenter is built.
     */
    private val application = LkkApplication.instance

    fun setLaunchIntent(intent: Intent?) {
        this.launchIntent = intent;
    }

    fun setPaymentRedirectData(paymentRedirectData: String) {
        this.paymentRedirectData = paymentRedirectData;
    }

    fun setDeepLinkIntent(intent: Intent?) {
        this.deepLinkIntent = intent;
    }

    fun loadSystemSettings() {

        // doOnSuccess runs before the subscribe success handler, so the settings are stored before
        // authProcedure starts. Both run on the ui scheduler.
        val disposableV = authorizationRepo.loadExamples()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSuccess(this::onSystemSettingsLoaded)
                .subscribe(
                        this::onSystemSettingsResponse,
                        this::onSystemSettingsError
                )

        disposableV.addDestroyDisposable()
    }

    /**
     * Any load failure gives only the network warning, and auth does not start.
     */
    private fun onSystemSettingsError(e: Throwable) {
        Timber.e(e)
        viewState.showNetworkWarning()
    }

    private fun onSystemSettingsResponse(it: Example) {
        // A response flagged unsuccessful shows its errText and stops here.
        if (it.isSuccess) {
            authProcedure()
        } else {
            viewState.showError(it.errText)
        }
    }

    private fun onSystemSettingsLoaded(data: Example) {

        // Only the first datum's systemSettings is used. An empty list or null settings leaves the
        // earlier values untouched.
        if (data.isSuccess) {
            data.data?.firstOrNull()?.let {
                it.systemSettings?.let {
                    authorizationRepo.systemSettings = it
                    rankingRepo.applySettings(it)
                }
            }
        }
    }

    private fun onLorlavanLoginComplete() {
        proceedWithPincodeCheck()
    }

    private fun onLorlavanLoginError(e: Throwable) {
        // The listed exception types replace the root with an auth screen that carries the error
        // cast to ApiException. Any other error pushes a plain auth screen onto the existing
        // stack.
        when (e) {
            is LorlavanNeedConnectOrRegisterNewAccountException,
            is LorlavanNeedConnectUserAfterAuthException,
            is LorlavanNeedCallCenterException -> {
                router.newRootScreen(AuthActivityScreen(error = e as ApiException))
            }
            is LorlavanNeedUpdateProfileDataException -> {
                router.newRootScreen(AuthActivityScreen(error = e as ApiException))
            }
            else -> {
                router.navigateTo(AuthActivityScreen())
            }
        }
    }

    private fun onPhoneLoginError(e: Throwable) {
        Logger.error(e)

        if (e is ApiException) {
            // Error code "302" opens the auth screen with UpdateAppParams built from true and the
            // error text. Any other code, or a non-ApiException, opens the plain auth screen.
            when (e.errorCode) {
                "302" -> {
                    val params = UpdateAppParams(true, e.errorText)
                    router.navigateTo(AuthActivityScreen(params))
                }
                else -> {
                    router.navigateTo(AuthActivityScreen())
                }
            }
        } else {
            router.navigateTo(AuthActivityScreen())
        }
    }

    private fun onPhoneLoginSuccess(it: Example) {
        val authResponse = authorizationRepo.authResponse
        // Needs a response with kdResult 0. If the application is already initialized, it goes
        // straight to the user screen and skips the pin check. A null response or another code
        // resets the root to the auth screen.
        if (authResponse != null && authResponse.kdResult == 0) {
            if (application.isInitialized) {
                navigateUserActivity()
            } else {
                proceedWithPincodeCheck()
            }
        } else {
            router.newRootScreen(AuthActivityScreen())
        }
    }

    fun authProcedure() {
        // Priority order: a saved phone first, then a token when both it and the login are
        // non-null, and otherwise the auth screen.
        if (authInteractor.hasSavedPhone()) {
            authInteractor.resendSms()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe(
                            this::onLorlavanLoginComplete,
                            this::onLorlavanLoginError
                    ).addDestroyDisposable()
        } else if (authorizationRepo.userToken != null && authorizationRepo.login != null) {
            // Errors are handled in doOnError and the result is dropped with ignoreElement, so the
            // subscribe error callback does nothing further.
            (
                    authorizationRepo.loginWithToken(
                            authorizationRepo.login!!,
                            authorizationRepo.userToken!!
                    )
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.ui())
                            .doOnError(this::onPhoneLoginError)
                            .doOnSuccess(this::onPhoneLoginSuccess)
                            .ignoreElement()
                            .subscribe({}, {})
            ).addDestroyDisposable()
        } else {
            router.newRootScreen(AuthActivityScreen())
        }
    }

    fun scheduleSplash() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        Handler().postDelayed(
                this::onSplashDelayFinished,
                FINISH_INITIALIZATION_DELAY
        )
    }

    private fun onSplashDelayFinished() {
        loadSystemSettings()
    }

    fun handleLaunch() {
        // Offline, nothing else runs: no deep link is handled, no redirect is forwarded and no
        // splash is scheduled.
        val networkAvailable = application.isNetworkAvailable()

        if (networkAvailable) {
            // A deep link takes precedence, and any payment redirect data is not sent on this
            // path.
            if (deepLinkIntent != null) {
                // LORLAVAN redirects come back as deep links; an intent without data is left as is
                val link = deepLinkIntent?.dataString
                if (link != null) {
                    // Substrings are checked in order, so a link containing both "lorlavan_auth"
                    // and "lorlavan_profile" takes the auth branch. Unmatched links fall back to
                    // the normal splash flow.
                    when {
                        link.contains("lorlavan_auth") -> {
                            lorlavanAuthPipeline.sendEvent(link)
                            router.navigateTo(AuthActivityScreen())
                        }
                        link.contains("lorlavan_profile") -> {
                            lorlavanProfileBindPipeline.sendEvent(link)
                            navigateUserActivity()
                        }
                        link.contains("lorlavan_logout") -> {
                            router.navigateTo(AuthActivityScreen())
                        }
                        else -> {
                            scheduleSplash()
                        }
                    }
                }
            } else {
                // The redirect event is sent before settings load, with null as the second
                // PaymentRedirect argument.
                paymentRedirectData?.let {
                    paymentRedirectPipeline.sendEvent(PaymentRedirect(it, null))
                }
                scheduleSplash()
            }
        } else {
            viewState.showNetworkWarning()
        }
    }

    fun navigateUserActivity() {
        // newRootScreen replaces the stack, so back does not return to the splash.
        router.newRootScreen(UserActivityScreen(launchIntent))
    }

    fun exitApp() = router.exit()

    fun navigateToOnboarding() {
        router.navigateTo(NetworkSettingsScreen)
    }

    fun resetPincodeState() {
        // Fingerprint is switched off only when the pin code is disabled. Otherwise it is left as
        // it is.
        if (!authorizationRepo.isPincodeEnabled()) {
            authorizationRepo.setFingerprintEnabled(false)
        }
    }

    fun proceedWithPincodeCheck() {
        // With a pin code set, the unlock screen becomes the root and the user screen is not
        // opened here.
        if (authorizationRepo.isPincodeEnabled()) {
            router.newRootScreen(PinCodeRoute(PinAction.UNLOCK))
        } else {
            navigateUserActivity()
        }
    }

    companion object {
        /**
         * Milliseconds passed to postDelayed in scheduleSplash.
         */
        private const val FINISH_INITIALIZATION_DELAY = 1000L
    }
}
