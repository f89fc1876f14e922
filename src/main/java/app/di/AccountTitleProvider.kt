package app.di

import ru.valledex.lkkcomu.model.pojo.Account

interface AccountTitleProvider {
    /**
     * Gives the display text for one account.
     */
    fun titleFor(account: Account): String
}
