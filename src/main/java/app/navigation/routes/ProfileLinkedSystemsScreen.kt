package app.navigation.routes

import lorlavan.linked.LinkedSystemsFragment

/**
 * Возвращает роут для перехода на экран привязанных систем
 */
internal object ProfileLinkedSystemsScreen : ScreenBase() {
    private val screenName: String = "ProfileLinkedSystemsViewController"

    override fun getFragment(): LinkedSystemsFragment {
        // Each call creates a new fragment through createInstance with no arguments.
        return LinkedSystemsFragment.createInstance()
    }
}
