/*
 * Runs the login flows behind AuthLoginFragment: phone and password login, sign-in from a Lorlavan
 * link fed by the pipeline, and acceptance of the user agreement. Each flow sets loginState
 * loading and ends in one of three ways: router.newRootScreen(HomeScreen), a navigation for codes
 * that need another screen, or loginState.setError. Every subscription goes into one
 * CompositeDisposable that onCleared clears, so disposed results never reach the router or
 * LiveData after the ViewModel is gone.
 */
package app.agreement.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.AuthApi2
import app.core.util.Event
import app.account.AccountRepository
import app.account.view.AccountView
import app.events.AppEvent
import app.events.EventHandler
import app.form.validation.UiMetadataCache
import app.navigation.routes.AuthActivityScreen
import app.navigation.routes.FillEmptyProfileFieldsScreen
import app.navigation.routes.HomeScreen
import app.navigation.routes.NewPasswordScreen
import app.navigation.routes.PassResScreen
import app.navigation.routes.RegistrationScreen
import app.notice.repository.PushInteractor
import app.pipeline.lorlavan.LorlavanAuthPipeline
import app.profile.fillempty.EmptyFieldsRepo
import app.profile.fillempty.ProfileSessionRepo
import app.resources.SiteList
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedCallCenterException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectOrRegisterNewAccountException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectUserAfterAuthException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.model.pojo.`in`.AuthResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.presentation.screen.auth.model.AgreementUi
import ru.valledex.lkkcomu.domain.resources.Site

/**
 * Login by phone and password. A rejected login reaches [loginState] as an error carrying the
 * server's message; result 192 (required profile fields are empty) opens the fill-in form.
 */
open class AuthViewModel(
    app: Application,
    private val authInteractor: ProfileSessionRepo,
    private val pushNotificationInteractor: PushInteractor,
    private val accountInteractor: AccountRepository,
    private val schedulers: SchedulerProvider,
    private val router: AccountView,
    private val officialSitesProvider: SiteList,
    private val uiMetadataCachedRepo: UiMetadataCache,
    private val emptyFieldsRepo: EmptyFieldsRepo,
    private val appMetricsTools: EventHandler,
    lorlavanAuthPipeline: LorlavanAuthPipeline? = null,
    private val authRepository: AuthApi2? = null
) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()

    val authElements: LoadableState<List<Element>> = LoadableState()

    /**
     * Shared by all three flows; AuthLoginFragment reacts only to its errors.
     */
    val loginState: LoadableState<AuthResponse> = LoadableState()

    /** The user agreement to accept before the account opens (login answer 233), its texts from auth element 24. */
    val agreementEvent = MutableLiveData<Event<AgreementUi>>()

    /**
     * Without a pipeline no link sign-in is wired. observeOn(ui) makes loginByLorlavan, and so
     * setLoading, run on the main thread.
     */
    init {
        // The provider's return link (mode=lorlavan_auth, sent on by the splash screen) signs in with its code.
        lorlavanAuthPipeline?.let { pipeline ->
            disposeOnCleared(pipeline.observe().observeOn(schedulers.ui()).subscribe(this::loginByLorlavan))
        }
    }

    private fun loginByLorlavan(link: String) {
        // On success the screen goes straight to HomeScreen as new root; loginState is given no
        // data on this path, unlike the password path.
        loginState.setLoading(true)
        disposeOnCleared(
            authInteractor.loadExample(link)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ router.newRootScreen(HomeScreen) }, this::onLorlavanLoginError)
        )
    }

    /** As SplashScreenPresenter: the check's outcome opens registration, binding, the update or the call centre. */
    private fun onLorlavanLoginError(e: Throwable) {
        loginState.setLoading(false)
        // These four outcomes leave the login screen for AuthActivityScreen, as a new root
        // carrying the exception. Any other error stays here in loginState.
        when (e) {
            is LorlavanNeedConnectOrRegisterNewAccountException, is LorlavanNeedConnectUserAfterAuthException,
            is LorlavanNeedCallCenterException, is LorlavanNeedUpdateProfileDataException ->
                router.newRootScreen(AuthActivityScreen(error = e as ApiException))
            else -> loginState.setError(e)
        }
    }

    fun disposeOnCleared(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun login(login: CharSequence, password: CharSequence) {
        loginState.setLoading(true)
        // clearCache runs only after the server accepts the login, so a rejected login keeps the
        // cache. onErrorComplete swallows a failing clear and the same response still passes on.
        // subscribeOn(io) covers the whole chain, clearing included.
        disposeOnCleared(
            authInteractor.login(login, password)
                // The account cache belongs to the previous user.
                .flatMap { response ->
                    accountInteractor.clearCache().onErrorComplete().toSingleDefault(response)
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(this::onLoginSuccess, this::onLoginError)
        )
    }

    private fun onLoginSuccess(response: AuthResponse) {
        // A kdResult equal to NEED_AGREEMENT stops the flow here: the agreement is fetched and
        // shown, and Home opens only after acceptAgreement succeeds.
        if (response.kdResult == NEED_AGREEMENT) {
            disposeOnCleared(
                authInteractor.getAuthElements()
                    .observeOn(schedulers.ui())
                    .subscribe({ elements ->
                        loginState.setLoading(false)
                        // Example: if element 24 has three contents, the first content's vlContent
                        // and the third's go into AgreementUi. With one content, both come from
                        // it. Without the element, both texts are empty strings.
                        val content = elements.firstOrNull { it.kdElement == AGREEMENT_ELEMENT }?.content.orEmpty()
                        agreementEvent.value = Event(AgreementUi(content.firstOrNull()?.vlContent.orEmpty(), content.lastOrNull()?.vlContent.orEmpty()))
                    }, this::onLoginError)
            )
            return
        }
        loginState.setData(response)
        router.newRootScreen(HomeScreen)
    }

    /** SetAgreement records the acceptance; the account opens. */
    fun acceptAgreement() {
        // Requires the authRepository constructor argument, whose default is null. Failures go
        // through onLoginError, so code 192 still opens the profile form.
        loginState.setLoading(true)
        disposeOnCleared(
            authRepository!!.setAgreement()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ router.newRootScreen(HomeScreen) }, this::onLoginError)
        )
    }

    /** The official sites the login screen offers (SitePickerDialog). */
    fun officialSites(): List<Site> = officialSitesProvider.sites

    private fun onLoginError(e: Throwable) {
        // Only an ApiException with errorCode 192 opens the fill-in form, in FROM_AUTH mode.
        // Loading is cleared instead of an error being set, so the login screen shows no message.
        // Any other failure, including one that is not an ApiException, becomes loginState's
        // error.
        if ((e as? ApiException)?.errorCode == NEED_FILL_PROFILE) {
            loginState.setLoading(false)
            router.navigateTo(FillEmptyProfileFieldsScreen(FillEmptyFieldsMode.FROM_AUTH))
        } else {
            loginState.setError(e)
        }
    }

    fun openRegistration() {
        appMetricsTools.onEvent(AppEvent.NavigateRegistrationClickEvent)
        router.navigateTo(RegistrationScreen)
    }

    fun openPasswordRecovery() {
        router.navigateTo(NewPasswordScreen)
    }

    /** Whether the server offers the one-time SMS password (APP_ONETIME_PSW_ENABLE). */
    fun isOneTimePasswordEnabled(): Boolean = authInteractor.observeNoticeState().blockingGet()

    fun openOneTimePassword() {
        router.navigateTo(PassResScreen)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /**
         * A String because it is compared with ApiException.errorCode, while NEED_AGREEMENT is an
         * Int matched against kdResult.
         */
        private const val NEED_FILL_PROFILE = "192"
        private const val NEED_AGREEMENT = 233
        private const val AGREEMENT_ELEMENT = 24
    }
}
