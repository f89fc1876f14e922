/*
 * Route to the help screen: getFragment passes both nullable strings, unchanged and in order, to
 * ImageFragment.newInstance.
 */
package app.navigation.routes

import feature.photo.ImageFragment

/**
 * Переход на экран помощи с лицевым счетом
 */
class AccountNumberHelpScreen(private val first: String?, private val second: String?) : ScreenBase() {
    private val screenName = "AccountNumberHelpViewController"

    override fun getFragment(): ImageFragment {
        return ImageFragment.newInstance(first, second)
    }
}
