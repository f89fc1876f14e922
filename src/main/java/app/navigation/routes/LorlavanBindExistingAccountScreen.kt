package app.navigation.routes

import app.auth.lorlavan.screen.LorlavanLoginFragment

/**
 * Переход на окно авторизации привязки к уже имеющейся учетной записи
 */
internal class LorlavanBindExistingAccountScreen(private val lkkLogin: String) : ScreenBase() {
    private val screenName: String = "LorlavanBindExitingAccountViewController"

    override fun getFragment(): LorlavanLoginFragment {
        // lkkLogin is non-null and is passed to the fragment as is.
        return LorlavanLoginFragment.newInstance(lkkLogin)
    }
}
