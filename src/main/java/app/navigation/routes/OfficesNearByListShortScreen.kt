/*
 * Singleton route to nearby offices with the fragment's defaults, without the setMapOnly(true)
 * call of OfficesNearByListScreen.
 */
package app.navigation.routes

import app.ui.office.map.OfficesNearByListFragment

/**
 * Ближайшие офисы
 */
object OfficesNearByListShortScreen : ScreenBase() {
    private const val screenKey = "OfficesNearByListViewController"
    override fun getFragment(): OfficesNearByListFragment = OfficesNearByListFragment.newInstance()
}
