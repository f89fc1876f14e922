/*
 * Singleton route to adding an account; getFragment takes no input and returns whatever
 * AccountAdditionFragment.newInstance() builds.
 */
package app.navigation.routes

import app.account.addition.AccountAdditionFragment

/**
 * Переход на экран авторизации добавления лицевого счета.
 */
internal object CreateAccountScreen : ScreenBase() {
    private val screenName: String = "CreateAccountViewController"

    override fun getFragment(): AccountAdditionFragment {
        return AccountAdditionFragment.newInstance()
    }

}
