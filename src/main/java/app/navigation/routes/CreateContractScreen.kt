/*
 * Singleton route to contract creation, which opens with ContractEmailFragment; each call creates
 * a new instance.
 */
package app.navigation.routes

import app.contract.email.ContractEmailFragment

/**
 * Оформление договора
 */
object CreateContractScreen : ScreenBase() {
    private const val screenKey = "CreateContractViewController"
    override fun getFragment(): ContractEmailFragment = ContractEmailFragment.create()
}
