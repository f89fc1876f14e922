package app.navigation.routes

import app.energy.supply.DordaTixFragment

/**
 * Перейти на страницу с перечнем заявок на обслуживание
 */
object MyApplicationsScreen : ScreenBase() {
    private val screenName: String = "MyApplicationstFragment"
    override fun createFragment(): DordaTixFragment {
        // Each call creates a new fragment through newInstance with no arguments.
        return DordaTixFragment.newInstance()
    }
}
