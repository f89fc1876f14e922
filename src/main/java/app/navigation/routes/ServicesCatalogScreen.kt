package app.navigation.routes

import androidx.fragment.app.Fragment
import app.promocode.tabs.PromocodeTabsFragment

/**
 * Возвращает роут для меню услуг
 */
internal object ServicesCatalogScreen : ScreenBase() {
    private val screenName: String = "ServicesCatalogViewController"
    override fun getFragment(): Fragment {
        // The services tab shows the fragment built by PromocodeTabsFragment.create().
        return PromocodeTabsFragment.create()
    }
}
