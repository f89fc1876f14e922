/*
 * Hosts one navigation tab: the argument set by newInstance names a NavigationGroup, onStart
 * builds a tab navigator over the child container, and the shared AccountView holder is told which
 * navigator is active. The navigator is registered under the container name when the fragment is
 * resumed or unhidden, and the holder shows loading when it is hidden or paused. onStart must run
 * before setNavigatorName, since navigator is lateinit and is only assigned there. Back presses go
 * to the child fragment in the container, with special handling for the progress and accounts
 * screens.
 */
package app.ui.base

import android.os.Bundle
import app.accounts.overview.AccountsFragment
import app.base.LayoutIds
import app.base.ViewIds
import app.common.base.util.ext.lazyNone
import app.di.Logger
import app.account.view.AccountView
import s.b.b.v.navigation.NavigationFactory
import s.b.b.v.navigation.NavigationGroup
import s.b.b.v.navigation.OnChangeTabListener
import app.navigation.routes.AccountsScreen
import app.question.redirect.BackPressHandler as RedirectBackHandler
import app.navigation2.AccountError as Navigator
import org.koin.android.ext.android.getKoin

class NavigatorFragment : BaseFragment() {

    companion object {
        private const val EXTRA_NAME = "tcf_extra_name"

        @JvmStatic
        fun newInstance(name: String): NavigatorFragment = NavigatorFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_NAME, name)
            }
        }
    }

    private val navigatorHolder: AccountView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<AccountView>() }

    lateinit var navigator: Navigator

    /**
     * Throws if the stored name matches no NavigationGroup constant; the name comes from the
     * argument written in newInstance.
     */
    val screenState: NavigationGroup by lazyNone { NavigationGroup.valueOf(containerName) }

    override val layoutRes: Int
        get() = LayoutIds.fragmentNavigator

    /**
     * Throws a NullPointerException when the fragment was made without newInstance, because the
     * argument is then missing.
     */
    private val containerName: String
        get() = requireArguments().getString(EXTRA_NAME)!!

    override fun onStart() {
        super.onStart()
        navigator = NavigationFactory.createTab(
            navigationGroup = screenState,
            activity = requireActivity(),
            containerViewId = ViewIds.navigatorContainer,
            fragmentManager = childFragmentManager,
            onChangeTabListener = requireActivity() as OnChangeTabListener
        )
    }

    override fun onResume() {
        super.onResume()

        val fragment = NavigatorFragment::class.java.name
        val containerName = containerName
        val visible = !isHidden

        Logger.debug("Set navigator, fragment: $fragment, is visible: $visible, container name: $containerName")
        if (visible) setNavigatorName()

        // Only an empty container gets the group's default screen, so a child fragment that is
        // already there is kept.
        if (childFragmentManager.findFragmentById(ViewIds.navigatorContainer) == null) {
            navigatorHolder.replaceScreen(screenState.defaultScreen)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        when {
            hidden -> navigatorHolder.showLoading()
            else -> setNavigatorName()
        }
    }

    override fun onPause() {
        navigatorHolder.showLoading()
        super.onPause()
    }

    private fun setNavigatorName(): Unit = navigatorHolder.setNavigator(containerName, navigator)

    override fun handleBackPressed(): Boolean {
        val fragmentId = ViewIds.navigatorContainer
        val fragment = childFragmentManager.findFragmentById(fragmentId)

        // A redirect handler in the container gets the first chance to consume the press.
        if ((fragment is RedirectBackHandler) && fragment.handleBackPressed()) return true

        return when (fragment) {
            is ProgressView -> {
                // Leaving the progress screen jumps to the accounts tab, yet false is returned so
                // the press is not consumed.
                navigatorHolder.switchTab(NavigationGroup.ACCOUNTS, AccountsScreen())
                false
            }

            is AccountsFragment -> {
                // Finishing the activity does not by itself consume the back press
                activity?.finish()
                (fragment is BackPressHandler) && fragment.handleBackPressed()
            }

            else -> (fragment is BackPressHandler) && fragment.handleBackPressed()
        }
    }
}
