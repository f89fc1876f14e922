package app.navigation.routes

import app.energy.supply.DordaTixFragment

/**
 * Перейти на страницу с перечнем заявок на обслуживание
 */
object MyApplicationsScreen : ScreenBase() {
    private val screenName: String = "MyApplicationstFragment"
    override fun getFragment(): DordaTixFragment {
        // Each call creates a new fragment through create with no arguments.
        return DordaTixFragment.create()
    }
}
