/*
 * Supplies the constant count 4 through Countable, whatever the caller's state.
 */
package app.account.constant

import app.di.module.Countable

object FixedCountProvider : Countable {
    private const val COUNT = 4

    override fun count(): Int = COUNT
}
