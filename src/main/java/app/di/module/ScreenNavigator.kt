/*
 * Routes AccountView calls to the router and navigator holder cached under the current navigator
 * key, and keeps result callbacks per request code. setNavigator stores the key and attaches the
 * navigator; later calls look their router up by that key. Result calls move the router back
 * first, then notify any callback registered for the code.
 */
package app.di.module

import app.account.view.AccountView
import app.core.util.LazyCache
import app.di.Logger
import s.b.b.v.navigation.SelectTabCommand as ChangeNavigationTabCommand
import s.b.b.v.navigation.NavigationGroup
import s.b.b.v.navigation.ResultCallback
import java.util.concurrent.atomic.AtomicReference
import app.navigation2.AccountError as Navigator
import app.navigation2.Router
import app.navigation2.RouterProvider
import app.navigation.android.ValidationField as SupportAppScreen
import s.a.a.option.Option as Command
import s.a.a.option.CallbackOption as Forward
import s.a.a.option.ActionOption as Replace

class ScreenNavigator : AccountView {

    /**
     * Logs a summary of each command in the batch, then runs them through the base router.
     */
    class AppRouter : Router() {
        public override fun executeCommands(vararg commands: Command) {
            Logger.debug(
                "Execute router's commands: ${
                    commands.joinToString(transform = {
                        when (it) {
                            is ChangeNavigationTabCommand -> "Router $this, ChangeNavigationTabCommand to ${it.navigationGroup}"
                            is Forward -> "Router $this, Forward to ${it.target.screenKey}"
                            is Replace -> "Router $this, Replace to ${it.target.screenKey}"
                            else -> "Router $this, $it"
                        }
                    })
                }"
            )
            super.executeCommands(*commands)
        }
    }

    private val ciceroneHolder = LazyCache<RouterProvider<AppRouter>>()

    /**
     * Selects which cached provider the cicerone getter returns; changed only by setNavigator.
     */
    private val navigatorKey = AtomicReference("")

    /**
     * Keyed by request code; adding a second callback for a code replaces the first.
     */
    private val listeners = HashMap<Int, ResultCallback>()

    override fun showLoading() {
        navigatorHolder.removeNavigator()
    }

    override fun hideLoading() {
        router.exit()
    }

    override fun showMessage(message: Int) {
        listeners.remove(message)
    }

    override fun setNavigator(navigatorKey: String, navigator: Navigator) {
        // Set the key first: navigatorHolder is looked up by the current key, so swapping these
        // lines attaches the navigator to the previous key's holder.
        this.navigatorKey.set(navigatorKey)
        navigatorHolder.setNavigator(navigator)
    }

    override fun addListener(requestCode: Int, listener: ResultCallback) {
        listeners[requestCode] = listener
    }

    override fun showValue(value: Int, callback: Any) {
        // Exits, then hands callback as the result to the listener registered under value.
        router.exit()
        notifyListener(value, callback)
    }

    override fun navigateTo(screen: SupportAppScreen) {
        router.navigateTo(screen)
    }

    override fun backTo(screen: SupportAppScreen?) {
        router.backTo(screen)
    }

    override fun exitWithResult(screen: SupportAppScreen?, requestCode: Int, result: Any) {
        router.backTo(screen)
        notifyListener(requestCode, result)
    }

    override fun replaceScreen(screen: SupportAppScreen) {
        router.replaceScreen(screen)
    }

    override fun switchTab(navigationGroup: NavigationGroup, screen: SupportAppScreen) {
        // Runs through AppRouter.executeCommands, so the tab change is logged before navigating.
        router.executeCommands(ChangeNavigationTabCommand(navigationGroup))
        router.navigateTo(screen)
    }

    override fun clearErrors() {
        super.clearErrors()
    }

    override fun newRootScreen(screen: SupportAppScreen) {
        router.newRootScreen(screen)
    }

    /**
     * Does nothing when no callback is registered for the code.
     */
    private fun notifyListener(requestCode: Int, result: Any) = listeners[requestCode]?.onResult(result)

    // One Cicerone instance per navigator key
    private val cicerone
        get() = ciceroneHolder.getOrCreate(navigatorKey.get()) { createRouter() }

    /**
     * Like router, recomputed on each access so it follows the current navigatorKey.
     */
    private val navigatorHolder
        get() = cicerone.navigatorHolder

    private val router get() = cicerone.router

    private fun createRouter() = RouterProvider.wrap(AppRouter())
}
