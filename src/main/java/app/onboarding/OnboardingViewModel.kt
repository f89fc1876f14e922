/*
 * Extends AuthViewModel. As soon as it is constructed, it requests the required elements and may
 * route the user to onboarding. Navigation happens only when the phone is unconfirmed, the stored
 * step is below the number of content items in element 221, and that element is visible. After
 * that check, the full element list is always passed to authElements. On error, the failure is
 * only logged and authElements is left untouched.
 */
package app.onboarding

import android.app.Application
import app.account.AccountRepository
import app.account.view.AccountView
import app.agreement.dialog.AuthViewModel
import app.core.ui.logError
import app.events.EventHandler
import app.form.validation.UiMetadataCache
import app.navigation.routes.OnboardingScreen
import app.notice.repository.PushInteractor
import app.profile.fillempty.EmptyFieldsRepo
import app.profile.fillempty.ProfileSessionRepo
import app.resources.SiteList
import app.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class OnboardingViewModel(
    app: Application,
    private val authInteractor: ProfileSessionRepo,
    pushNotificationInteractor: PushInteractor,
    accountInteractor: AccountRepository,
    schedulers: SchedulerProvider,
    private val router: AccountView,
    officialSitesProvider: SiteList,
    uiMetadataCachedRepo: UiMetadataCache,
    emptyFieldsRepo: EmptyFieldsRepo,
    private val appMetricsTools: EventHandler,
) : AuthViewModel(
    app,
    authInteractor,
    pushNotificationInteractor,
    accountInteractor,
    schedulers,
    router,
    officialSitesProvider,
    uiMetadataCachedRepo,
    emptyFieldsRepo,
    appMetricsTools
) {

    init {
        // The subscription is tied to the view model's clearing, and results are observed on the
        // main scheduler so that navigation and setData run on the main thread.
        disposeOnCleared(
            authInteractor.getRequiredElements()
                .observeOn(schedulers.mainScheduler())
                .subscribe(
                    { elements -> onAuthElementsLoaded(elements) },
                    { it.onAuthElementsError() },
                )
        )
    }

    /**
     * Worked example: with three content items, a stored step of 2 navigates because 2 < 3, while
     * a stored step of 3 does not navigate.
     */
    private fun checkOnboardingPossibleToShow(totalAuthSteps: Int, containsAuthElement: Boolean) {
        if (!authInteractor.isPhoneConfirmed() &&
            authInteractor.getStep() < totalAuthSteps &&
            containsAuthElement
        ) {
            router.navigateTo(OnboardingScreen)
        }
    }

    companion object {
        /**
         * This is declared as an extension inside the companion object, and it still reaches the
         * outer class's private checkOnboardingPossibleToShow.
         */
        private fun OnboardingViewModel.onAuthElementsLoaded(requiredElements: List<Element>) {
            // 221 is the kd element of the onboarding block
            val element221 = requiredElements.find { it.kdElement == 221 }

            // If element 221 is missing or its content is null, the navigation check is skipped,
            // but the list is still stored below.
            element221?.content?.let { content ->
                checkOnboardingPossibleToShow(
                    content.size,
                    element221.isPrVisible,
                )
            }

            // This runs after any navigation call, whether or not navigation happened.
            authElements.setData(requiredElements)
        }

        private fun Throwable.onAuthElementsError() {
            logError()
        }
    }
}
