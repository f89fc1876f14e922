package app.navigation.routes

import app.ui.office.map.OfficesNearByListFragment

/**
 * Ближайшие офисы
 */
object OfficesNearByListShortScreen : ScreenBase() {
    private const val screenKey = "OfficesNearByListViewController"
    /**
     * The same fragment as OfficesNearByListScreen, but without setting mapOnly.
     */
    override fun c(): OfficesNearByListFragment = OfficesNearByListFragment.newInstance()
}
