package app.dordatix.screen

import app.energy.supply.PowerSupplyInfoFragment
import app.navigation.routes.ScreenBase

/**
 * Route to the energy supply contracts screen, built from a fresh PowerSupplyInfoFragment on each
 * getFragment call.
 */
object DordaTixContractsScreen : ScreenBase() {

    override fun getFragment() = PowerSupplyInfoFragment.newInstance()

    const val CONTROLLER_NAME = "DordaTixContractsViewController"
}
