package app.navigation.routes

import androidx.fragment.app.Fragment

/**
 * Возвращает роут экрана информации о лицевом счете
 */
internal object AccountInfoScreen : BaseRoute() {
    /**
     * screenName is not read anywhere in this object.
     */
    private val screenName = "AccountInfoViewController"

    override fun getFragment(): Fragment {
        // The fragment comes from routerProvider.value, so the provider must be ready before this
        // runs.
        return routerProvider.value.cards()
    }
}
