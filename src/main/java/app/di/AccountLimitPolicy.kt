package app.di

import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Gives a per-account limit and a count; the shown code places no range on either.
 */
interface AccountLimitPolicy {
    fun lookupLimit(account: Account): Int
    fun count() : Int
}
