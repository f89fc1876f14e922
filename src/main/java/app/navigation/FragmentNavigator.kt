/*
 * Chooses how a tab's fragment changes on a switch: NavigatorFactory maps each NavigationGroup to
 * a FragmentNavigator, whose two methods each add at most one hide/show, detach/attach or remove
 * step to the caller's FragmentTransaction.
 */
package app.navigation

import androidx.fragment.app.Fragment
import s.b.b.v.navigation.NavigationGroup
import app.navigation.impl.AccountsNavigator
import app.navigation.impl.AskQuestionNavigator
import app.navigation.impl.ChatNavigator
import app.navigation.impl.MoreNavigator
import app.navigation.impl.OffersNavigator
import app.navigation.impl.ProfileNavigator
import app.navigation.impl.ServicesNavigator
import androidx.fragment.app.FragmentTransaction

interface FragmentNavigator {
    fun showFragment(
        transaction: FragmentTransaction,
        fragment: Fragment
    )

    fun hideFragment(
        transaction: FragmentTransaction,
        fragment: Fragment
    )

    object NavigatorFactory {
        // @JvmStatic lets Java callers write NavigatorFactory.createNavigator(...) without going
        // through INSTANCE.
        @JvmStatic
        fun createNavigator(navigationGroup: NavigationGroup): FragmentNavigator {
            // The when has no else branch, so a new NavigationGroup value will not compile until
            // it is mapped here; each call builds a new navigator.
            return when (navigationGroup) {
                NavigationGroup.ACCOUNTS -> AccountsNavigator()
                NavigationGroup.PROFILE -> ProfileNavigator()
                NavigationGroup.SERVICES -> ServicesNavigator()
                NavigationGroup.OFFICES -> OffersNavigator()
                NavigationGroup.ASK_QUESTION -> AskQuestionNavigator()
                NavigationGroup.CHAT -> ChatNavigator()
                NavigationGroup.MORE -> MoreNavigator()
            }
        }
    }
}
