/*
 * Singleton route to nearby offices in map-only form; it differs from OfficesNearByListShortScreen
 * only by calling setMapOnly(true).
 */
package app.navigation.routes

import app.ui.office.map.OfficesNearByListFragment

/**
 * Ближайшие офисы
 */
object OfficesNearByListScreen : ScreenBase() {
    private const val screenKey = "OfficesNearByListViewController"
    override fun getFragment(): OfficesNearByListFragment = OfficesNearByListFragment.newInstance().apply { setMapOnly(true) }
}
