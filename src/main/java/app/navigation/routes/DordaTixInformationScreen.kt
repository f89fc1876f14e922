/*
 * Singleton route to the power-outage status screen for an address, creating a new
 * PowerSupplyStatusFragment per call.
 */
package app.navigation.routes

import app.energy.supply.PowerSupplyStatusFragment

/**
 * отключения в адресе
 */
object DordaTixInformationScreen : ScreenBase() {
    private const val screenKey = "DordaTixInformationFragment"
    override fun getFragment(): PowerSupplyStatusFragment = PowerSupplyStatusFragment.newInstance()
}
