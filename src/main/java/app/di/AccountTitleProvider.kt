/*
 * Declares a contract that produces a display title string for an Account.
 */
package app.di

import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface AccountTitleProvider {
    fun titleFor(account: Account): String
}
