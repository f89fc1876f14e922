/*
 * Singleton route to promo-code entry, creating a new PromoPrecalcFragment on each call.
 */
package app.navigation.routes

import app.promocode.precalc.PromoPrecalcFragment

/**
 * Промокод
 */
object PromocodeScreen : ScreenBase() {
    private const val screenKey = "PromocodeViewController"
    override fun getFragment(): PromoPrecalcFragment = PromoPrecalcFragment.create()
}
