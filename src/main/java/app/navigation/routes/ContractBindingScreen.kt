/*
 * Singleton route to the energy-supplier contract screen, creating a new ProviderFragment on each
 * call.
 */
package app.navigation.routes

import app.energy.supply.ProviderFragment

/**
 * Договор с энерго-поставщиком
 */
object ContractBindingScreen : ScreenBase() {

    private val screenKey = "ContractBindingFragment"
    override fun getFragment(): ProviderFragment = ProviderFragment.create()
}
